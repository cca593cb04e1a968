package app.collage.listeners;

import com.flask.colorpicker.OnColorChangedListener;
import com.solvono.sweetcamera.collageeditor.Activity.Bird_DripPhotoEditorActivity;

/**
 * Colour picker listener that discards every colour change; the activity argument is not used.
 */
public class ColorChangeIgnoreListener implements OnColorChangedListener {
    public ColorChangeIgnoreListener(Bird_DripPhotoEditorActivity activity) {}

    /**
     * Called on each change while picking; ignoring it keeps interim colours from reaching the
     * editor.
     */
    @Override
    public void onColorChanged(int selectedColor) {
        // do nothing
    }
}
