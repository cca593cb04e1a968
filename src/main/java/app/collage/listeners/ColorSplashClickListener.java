/*
 * Click handler that takes the color splash screen out of color mode by calling
 * setColorMode(false) on the activity it was built with.
 */
package app.collage.listeners;

import android.view.View;

import com.solvono.sweetcamera.collageeditor.Activity.Bird_ActivityColorSplash;

public class ColorSplashClickListener implements View.OnClickListener {
    public final Bird_ActivityColorSplash splash;

    public ColorSplashClickListener(Bird_ActivityColorSplash colorSplash) {
        this.splash = colorSplash;
    }

    @Override
    public void onClick(View view) {
        splash.setColorMode(false);
    }
}
