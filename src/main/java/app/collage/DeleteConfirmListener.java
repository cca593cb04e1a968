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
        // Any exception ends the handler at once and leaves the dialog open.
        for (int i = 0; i < this.activity.files.size(); i++) {
            try {
                if (this.activity.files.get(i).selected) {
                    // After a deletion the list is rebuilt by loadFiles, and the screen is left
                    // through onBackPressed.
                    this.activity.files.get(i).file.delete();
                    this.activity.files.clear();
                    this.activity.loadFiles();
                    this.activity.onBackPressed();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        dialogInterface.dismiss();
    }
}
