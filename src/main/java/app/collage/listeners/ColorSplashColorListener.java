/*
 * Switches the colour splash editor into mode 3. Unless it is already in that mode, it rebuilds
 * the colour bitmap from sourceBitmap, shows it in colorView and makes it the brush source. It
 * then turns panning off on both views, clears panEnabled and applies the mode through setMode.
 */
package app.collage.listeners;

import android.graphics.Bitmap;
import android.view.View;

import com.solvono.sweetcamera.collageeditor.Activity.Bird_ActivityColorSplash;

public class ColorSplashColorListener implements android.view.View.OnClickListener {
    public final Bird_ActivityColorSplash activity;

    public ColorSplashColorListener(Bird_ActivityColorSplash activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Any nonzero busyState turns the click into a no-op that leaves mode and views unchanged.
        if (activity.busyState != 0){
            System.out.println(" colorBtnClicked return");
            return;
        }

        // The loader dialog is shown here but not hidden by this method.
        activity.loader.dialog.show();
        // When already in mode 3 the existing colour bitmap is kept, so repeated taps do not
        // rebuild it.
        if (activity.currentMode != 3) {
            Bitmap oldBitmap = activity.colorBitmap;
            if (oldBitmap != null) {
                // The old bitmap is recycled before being replaced, so nothing may still draw it;
                // brushSource is repointed below.
                oldBitmap.recycle();
                activity.colorBitmap = null;
            }

            activity.colorBitmap = activity.createColorBitmap(activity.sourceBitmap);
            activity.colorView.setImageBitmap(activity.colorBitmap);
            activity.colorView.invalidate();
            activity.brushSource.bitmap = activity.colorBitmap;
        }

        activity.grayView.setPan(false);
        activity.colorView.setPan(false);

        activity.panEnabled = false;
        // currentMode is stored before setMode, so the saved mode and the applied mode agree.
        activity.currentMode = 3;
        activity.setMode(activity.currentMode);
    }
}
