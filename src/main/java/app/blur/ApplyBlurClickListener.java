/*
 * Dialog button handler that saves the blur through the activity, then resets the shared blur
 * view: it clears the blur, sets the scale back to 1.0 and applies it, and refreshes the overlay
 * and image.
 */
package app.blur;

import android.content.DialogInterface;

import com.solvono.sweetcamera.collageeditor.Touchblur.SLBlurActivity;

public class ApplyBlurClickListener implements DialogInterface.OnClickListener {

    public final SLBlurActivity activity;

    public ApplyBlurClickListener(SLBlurActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.saveBlur();
        SLBlurActivity.blurImageView.resetBlur();
        SLBlurActivity.blurImageView.scale = 1.0f;
        SLBlurActivity.blurImageView.applyScale();
        SLBlurActivity.blurImageView.updateOverlay();
        SLBlurActivity.blurImageView.refreshImage();
    }
}
