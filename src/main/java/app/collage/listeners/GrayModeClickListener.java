/*
 * Switches the color splash screen to gray mode 2 when the gray button is tapped.
 */
package app.collage.listeners;

import android.view.View;

import com.solvono.sweetcamera.collageeditor.Activity.Bird_ActivityColorSplash;

public class GrayModeClickListener implements View.OnClickListener {
    public final Bird_ActivityColorSplash splash;

    public GrayModeClickListener(Bird_ActivityColorSplash splash) {
        this.splash = splash;
    }

    @Override
    public void onClick(View v) {
        // Any nonzero busyState drops the tap, so no mode switch starts while the screen is busy.
        if (splash.busyState != 0) {
            System.out.println(" grayBtnClicked return");
            return;
        }
        // A new gray bitmap is built only when coming from another mode. The old one is recycled
        // and the field nulled first, so if applyFilter throws, the field holds null rather than a
        // recycled bitmap.
        if (splash.colorMode != 2) {
            if (splash.grayBitmap != null) {
                splash.grayBitmap.recycle();
                splash.grayBitmap = null;
            }
            // The applyFilter(-1) result becomes both the displayed image and the brush source.
            splash.grayBitmap = splash.applyFilter(-1);
            splash.colorView.setImageBitmap(splash.grayBitmap);
            splash.colorView.invalidate();
            splash.brushSource.bitmap = splash.grayBitmap;
        }
        splash.grayView.setPan(false);
        splash.colorView.setPan(false);
        splash.panEnabled = false;
        splash.colorMode = 2;
        splash.applyColorMode(2);
    }
}
