/*
 * Dialog button handler for the files screen that only dismisses the dialog; the activity passed
 * to the constructor is ignored.
 */
package app.collage.listeners;

import android.content.DialogInterface;

import com.solvono.sweetcamera.collageeditor.Activity.MyFileActivity;

public class DismissDialogListener implements DialogInterface.OnClickListener {
    public DismissDialogListener(MyFileActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
