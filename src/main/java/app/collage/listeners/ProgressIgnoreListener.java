package app.collage.listeners;

import com.solvono.sweetcamera.collageeditor.Activity.Bird_DripPhotoEditorActivity;
import app.widget.ProgressListener;

/**
 * Progress listener that discards every update; the activity argument is not used.
 */
public class ProgressIgnoreListener implements ProgressListener {
    public ProgressIgnoreListener(Bird_DripPhotoEditorActivity activity) {}

    @Override
    public void onProgress(int n) {
        // do nothing
    }
}
