package app.collage.listeners;

import com.flask.colorpicker.OnColorChangedListener;
import com.solvono.sweetcamera.collageeditor.Activity.Bird_DripPhotoEditorActivity;

/**
 * Colour picker listener that discards every colour change; the activity argument is not used.
 */
public class ProgressIgnoreListener implements OnColorChangedListener {
    public ProgressIgnoreListener(Bird_DripPhotoEditorActivity activity) {}

    @Override
    public void onColorChanged(int selectedColor) {
        // do nothing
    }
}
