// Stand-in for the QuadFlask colour picker (com.flask.colorpicker), which no registry serves.
package com.flask.colorpicker;

/** Told each time the colour under the picker's finger or sliders changes. */
public interface OnColorChangedListener {
    void onColorChanged(int selectedColor);
}
