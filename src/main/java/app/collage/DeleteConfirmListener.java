/*
 * Deletes from disk every file in MyFileActivity's list whose selected flag is set. If any file
 * was marked, it rebuilds the list and leaves selection mode, then dismisses the dialog.
 */
package app.collage;

import android.content.DialogInterface;

import com.solvono.sweetcamera.collageeditor.Bird_InstaCollage.MyFileActivity;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final MyFileActivity activity;

    public DeleteConfirmListener(MyFileActivity myFileActivity) {
        this.activity = myFileActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        boolean deleted = false;
        for (int i = 0; i < this.activity.files.size(); i++) {
            try {
                if (this.activity.files.get(i).selected) {
                    this.activity.files.get(i).file.delete();
                    deleted = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // An exception returns at once, so the list is not reloaded and dismiss is not
                // reached.
                return;
            }
        }
        // Once every marked file is deleted the list is rebuilt by loadFiles, and the selection
        // mode is left through onBackPressed.
        if (deleted) {
            // Clearing first means loadFiles starts from an empty list.
            this.activity.files.clear();
            this.activity.loadFiles();
            this.activity.onBackPressed();
        }
        dialogInterface.dismiss();
    }
}
