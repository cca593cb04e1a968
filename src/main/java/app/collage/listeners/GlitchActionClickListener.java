/*
 * Click handler that passes every tap on its view to ActivityGlitch.performAction, with no checks
 * of its own.
 */
package app.collage.listeners;

import android.view.View;

import com.solvono.sweetcamera.collageeditor.Activity.ActivityGlitch;

public class GlitchActionClickListener implements View.OnClickListener {
    public final ActivityGlitch glitch;

    public GlitchActionClickListener(ActivityGlitch glitch) {
        this.glitch = glitch;
    }

    @Override
    public void onClick(View v) {
        glitch.performAction();
    }
}
