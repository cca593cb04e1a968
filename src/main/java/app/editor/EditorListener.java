package app.editor;

import com.flask.colorpicker.builder.ColorPickerClickListener;

/**
 * The drip editor's name for the colour picker's "ok" listener: it is handed the chosen colour.
 */
public interface EditorListener extends ColorPickerClickListener {
}
