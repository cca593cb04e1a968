/*
 * Hides the glitch view with GONE when the watched animation ends, so the view also stops taking
 * layout space. The start and repeat callbacks do nothing.
 */
package app.collage.listeners;

import android.view.View;
import android.view.animation.Animation;

import com.solvono.sweetcamera.collageeditor.Activity.ActivityGlitch;

public class HideOnAnimationEndListener implements Animation.AnimationListener {
    public final ActivityGlitch glitch;

    public HideOnAnimationEndListener(ActivityGlitch glitch) {
        this.glitch = glitch;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        glitch.glitchView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
