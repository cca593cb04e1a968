// Stand-in for the QuadFlask colour picker (com.flask.colorpicker), which no registry serves.
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

/** The picker dialog's confirm button: gets the chosen colour (and the list of picked colours). */
public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int lastSelectedColor, Integer[] allColors);
}
