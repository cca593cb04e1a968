/*
 * Looks up the PIP camera screen's views from the activity window's decor view. It stores the
 * thumbnails list on the activity and wires the back and done buttons to their click listeners.
 */
package app.collage.listeners;

import android.view.View;

import com.solvono.sweetcamera.collageeditor.Activity.ActivityPipCamera;
import com.solvono.sweetcamera.collageeditor.R;

public class PipCameraViewHolder {
    public View backButton;
    public View doneButton;

    public PipCameraViewHolder(ActivityPipCamera activityPipCamera) {
        // Lookups go through the decor view, so the content view must be set first; otherwise
        // findViewById returns null and setOnClickListener throws.
        View decorView = activityPipCamera.getWindow().getDecorView();
        activityPipCamera.thumbnailsRecycler = decorView.findViewById(R.id.Rvthumbnails);
        decorView.findViewById(R.id.flPip);
        this.backButton = decorView.findViewById(R.id.imgBack);
        this.backButton.setOnClickListener(new PipBackClickListener(this, activityPipCamera));
        this.doneButton = decorView.findViewById(R.id.imgDone);
        this.doneButton.setOnClickListener(new PipDoneClickListener(this, activityPipCamera));
    }
}
