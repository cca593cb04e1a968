/*
 * Handles the yes button of the delete prompt on the files screen.
 */
package app.collage.listeners;

import android.content.DialogInterface;

import com.solvono.sweetcamera.collageeditor.Activity.MyFileActivity;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final MyFileActivity activity;

    public DeleteConfirmListener(MyFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Deletes every selected file, then reloads the list and goes back.
        boolean deleted = false;
        // Each item's selected flag decides what is deleted. File.delete's result is not checked,
        // so deleted means at least one delete was tried, not that it succeeded.
        for (int i = 0; i < activity.imageItems.size(); i++) {
            try {
                if (activity.imageItems.get(i).selected) {
                    activity.imageItems.get(i).file.delete();
                    deleted = true;
                }
            } catch (Exception ex) {
                // An exception on any item ends the whole handler: later items are skipped, the
                // list is not reloaded and the dialog is not dismissed.
                ex.printStackTrace();
                return;
            }
        }
        // With nothing selected the list is left as it is and only the dialog is dismissed.
        if (deleted) {
            activity.imageItems.clear();
            activity.loadImages();
            activity.onBackPressed();
        }
        dialog.dismiss();
    }
}
