/*
 * Toggles pan mode on the colour splash editor. Entering it saves currentMode in previousMode,
 * turns panning on in both views and applies mode 4. Leaving it restores the saved mode and turns
 * panning off.
 */
package app.collage.listeners;

import android.view.View;

import com.solvono.sweetcamera.collageeditor.Activity.Bird_ActivityColorSplash;

public class ColorSplashPanToggleListener implements android.view.View.OnClickListener {
    public final Bird_ActivityColorSplash activity;

    public ColorSplashPanToggleListener(Bird_ActivityColorSplash activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Ignored while busyState is nonzero.
        if (activity.busyState != 0){
            System.out.println(" colorBtnClicked return");
            return;
        }

        if (activity.panEnabled) {
            activity.currentMode = activity.previousMode;
            activity.setMode(activity.currentMode);
            activity.grayView.setPan(false);
            activity.colorView.setPan(false);
            activity.panEnabled = false;
            return;
        }
        activity.previousMode = activity.currentMode;
        activity.grayView.setPan(true);
        activity.colorView.setPan(true);
        activity.panEnabled = true;
        // currentMode is not changed here, so previousMode keeps the value needed for the restore.
        activity.setMode(4);
    }
}
