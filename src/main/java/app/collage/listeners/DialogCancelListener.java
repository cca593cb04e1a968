/*
 * Dialog button handler that only cancels the dialog it belongs to; the activity given to the
 * constructor is not kept.
 */
package app.collage.listeners;

import android.content.DialogInterface;

import com.solvono.sweetcamera.collageeditor.Activity.Bird_ActivityColorSplash;

public class DialogCancelListener implements android.content.DialogInterface.OnClickListener {

    public DialogCancelListener(Bird_ActivityColorSplash activity) {
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // cancel, unlike dismiss, also fires the dialog's cancel listener if one is set.
        dialogInterface.cancel();
    }
}
