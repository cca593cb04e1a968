/*
 * On click, offers a new image source in an AlertDialog with Gallery, Camera and Cancel buttons.
 * These are handled by GalleryPickListener, CameraPermissionListener and DialogCancelListener,
 * each given the activity. The dialog opens only while the activity's currentMode is 0; otherwise
 * the click just prints a line to standard output and returns.
 */
package app.collage.listeners;

import android.app.AlertDialog;
import android.view.View;

import com.solvono.sweetcamera.collageeditor.Activity.Bird_ActivityColorSplash;

/**
 * Shows a dialog for taking a new image from gallery or camera
 */
public class ImageSourceDialogListener implements View.OnClickListener {
    public final Bird_ActivityColorSplash activity;

    public ImageSourceDialogListener(Bird_ActivityColorSplash activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Any non-zero mode blocks the dialog, so a new image can only be chosen from mode 0.
        if(activity.currentMode != 0) {
            System.out.println(" fitBtnClicked return");
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("New Image!");
        builder.setMessage("Take Image From Gallery/Camera");
        builder.setNeutralButton("Gallery", new GalleryPickListener(activity));
        builder.setNegativeButton("Camera", new CameraPermissionListener(activity));
        // Cancel sits in the positive slot, Camera in the negative and Gallery in the neutral
        // slot, so each button's meaning comes from its label and listener, not its slot role.
        builder.setPositiveButton("Cancel", new DialogCancelListener(activity));
        builder.show();
    }
}
