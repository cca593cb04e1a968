/*
 * Negative-button handler for the drip editor's color picker dialog. Its click does nothing, and
 * the activity passed to the constructor is not stored.
 */
package app.collage.listeners;

import android.content.DialogInterface;

import com.solvono.sweetcamera.collageeditor.Activity.Bird_DripPhotoEditorActivity;

public class ColorPickerCancelListener implements DialogInterface.OnClickListener {
    public ColorPickerCancelListener(Bird_DripPhotoEditorActivity activity) {
       
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
