/*
 * Click handler for the PIP camera's back button that forwards the tap to the activity's
 * onBackPressed, so it acts like the system back key.
 */
package app.collage.listeners;

import android.view.View;

import com.solvono.sweetcamera.collageeditor.Activity.ActivityPipCamera;

public class PipBackClickListener implements View.OnClickListener {
    public final ActivityPipCamera camera;

    public PipBackClickListener(PipCameraViewHolder pipCameraViewHolder, ActivityPipCamera activityPipCamera) {
        this.camera = activityPipCamera;
    }

    @Override
    public void onClick(View view) {
        this.camera.onBackPressed();
    }
}
