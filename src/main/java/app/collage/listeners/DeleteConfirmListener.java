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
        // Deletes the first selected file found, reloads the list and goes back.
        for (int i = 0; i < activity.imageItems.size(); i++) {
            try {
                if (activity.imageItems.get(i).selected) {
                    activity.imageItems.get(i).file.delete();
                    // The list is cleared and reloaded within the loop, so the index and the size
                    // now refer to the new list.
                    activity.imageItems.clear();
                    activity.loadImages();
                    activity.onBackPressed();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                // Any failure ends the loop without dismissing the dialog.
                return;
            }
        }
        dialog.dismiss();
    }
}
