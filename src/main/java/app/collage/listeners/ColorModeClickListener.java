/*
 * Switches the color splash screen to color mode 1 when the color button is tapped.
 */
package app.collage.listeners;

import android.view.View;

import com.solvono.sweetcamera.collageeditor.Activity.Bird_ActivityColorSplash;

public class ColorModeClickListener implements View.OnClickListener {
    public final Bird_ActivityColorSplash splash;

    public ColorModeClickListener(Bird_ActivityColorSplash splash) {
        this.splash = splash;
    }

    @Override
    public void onClick(View v) {
        // Any nonzero busyState drops the tap, so no mode switch starts while the screen is busy.
        if (splash.busyState != 0) {
            System.out.println("colorBtnClicked return");
            return;
        }
        // The color view and brush source are reset to the original bitmap only when coming from
        // another mode; a repeat tap in mode 1 leaves them as they are.
        if (splash.colorMode != 1) {
            splash.colorView.setImageBitmap(splash.originalBitmap);
            splash.colorView.invalidate();
            splash.brushSource.bitmap = splash.originalBitmap;
        }
        // Panning is turned off on both views and in the flag before applyColorMode(1) runs.
        splash.grayView.setPan(false);
        splash.colorView.setPan(false);
        splash.panEnabled = false;
        splash.colorMode = 1;
        splash.applyColorMode(1);
    }
}
