/*
 * Chains two animations on the glitch screen: when the watched animation ends, the hide animation
 * is attached to the glitch view and started at once. The repeat and start callbacks do nothing.
 */
package app.collage.listeners;

import android.view.animation.Animation;

import com.solvono.sweetcamera.collageeditor.Activity.ActivityGlitch;

public class AnimationChainListener implements Animation.AnimationListener {
    public final ActivityGlitch glitch;

    public AnimationChainListener(ActivityGlitch glitch) {
        this.glitch = glitch;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        glitch.glitchView.setAnimation(glitch.animHide);
        glitch.animHide.start();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
