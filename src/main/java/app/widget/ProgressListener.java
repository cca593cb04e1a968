package app.widget;

import com.flask.colorpicker.OnColorChangedListener;

/**
 * The drip editor's name for the colour picker's colour-changed listener: every colour the picker
 * passes through while the dialog is open arrives in onProgress.
 */
public interface ProgressListener extends OnColorChangedListener {

    void onProgress(int color);

    @Override
    default void onColorChanged(int selectedColor) {
        onProgress(selectedColor);
    }
}
