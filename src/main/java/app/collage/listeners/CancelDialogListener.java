/*
 * Dialog button handler for the eraser screen that cancels the dialog; the activity passed to the
 * constructor is not stored.
 */
package app.collage.listeners;

import android.content.DialogInterface;

import com.solvono.sweetcamera.collageeditor.Activity.Bird_ActivityEraser;

public class CancelDialogListener implements DialogInterface.OnClickListener {
    public CancelDialogListener(Bird_ActivityEraser eraser) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
