/*
 * Opens the eraser's background picker. When toolMode is 2, it first calls redraw(true) and then
 * repaints editCanvas with originalBitmap under a translucent green tint, with a snapshot of
 * editBitmap on top.
 */
package app.collage.listeners;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.solvono.sweetcamera.collageeditor.Activity.Bird_ActivityEraser;

public class EraserPreviewClickListener implements View.OnClickListener {
    public final Bird_ActivityEraser eraser;

    public EraserPreviewClickListener(EraserToolbarBinder binder, Bird_ActivityEraser activity) {
        eraser = activity;
    }

    @Override
    public void onClick(View view) {
        if (eraser.toolMode == 2) {
            eraser.redraw(true);
            eraser.openBackgroundPicker();

            // The snapshot is taken before editCanvas is painted over, so the layer drawn last
            // holds what editBitmap had before these draws.
            Bitmap copiedBitmap = eraser.editBitmap.copy(eraser.editBitmap.getConfig(), false);
            eraser.editCanvas.drawBitmap(eraser.originalBitmap, 0.0f, 0.0f, null);
            // An alpha of 150 out of 255 lets the original image show through the green wash.
            eraser.editCanvas.drawColor(Color.argb(150, 0, 255, 20));
            eraser.editCanvas.drawBitmap(copiedBitmap, 0.0f, 0.0f, null);

            return;
        }
        eraser.openBackgroundPicker();
    }
}
