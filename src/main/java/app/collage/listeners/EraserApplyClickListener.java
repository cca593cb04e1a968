/*
 * Click handler that asks the eraser activity to hide its toolbars through hideToolbars.
 */
package app.collage.listeners;

import android.view.View;

import com.solvono.sweetcamera.collageeditor.Activity.Bird_ActivityEraser;

public class EraserApplyClickListener implements View.OnClickListener {
    /**
     * Activity whose hideToolbars runs on every click.
     */
    public final Bird_ActivityEraser eraser;

    public EraserApplyClickListener(EraserToolbarBinder eraserToolbarBinder, Bird_ActivityEraser bird_ActivityEraser) {
        this.eraser = bird_ActivityEraser;
    }

    @Override
    public void onClick(View view) {
        this.eraser.hideToolbars();
    }
}
