/*
 * Shows the delete confirmation dialog for the files screen. Yes goes to DeleteConfirmListener,
 * which deletes the selected files, and No goes to DismissDialogListener, which only closes the
 * dialog.
 */
package app.collage.listeners;

import android.app.AlertDialog;
import android.view.View;

import com.solvono.sweetcamera.collageeditor.Activity.MyFileActivity;
import com.solvono.sweetcamera.collageeditor.R;

public class DeleteDialogClickListener implements View.OnClickListener {
    public final MyFileActivity activity;

    /**
     * The view binder argument is not stored; only the activity is kept.
     */
    public DeleteDialogClickListener(MyFileViewBinder viewBinder, MyFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(activity).setTitle("Alert!!").
                setMessage("Are you sure to delete selected image ?").
                setPositiveButton("yes",
                        new DeleteConfirmListener(activity)).setNegativeButton("No", new DismissDialogListener(activity))
                .setIcon(R.mipmap.ic_launcher)
                .show();
    }
}
