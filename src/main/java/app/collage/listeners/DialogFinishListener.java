/*
 * View click handler that finishes the drip photo editor activity and then dismisses the dialog.
 */
package app.collage.listeners;

import android.app.Dialog;
import android.view.View;

import com.solvono.sweetcamera.collageeditor.Activity.Bird_DripPhotoEditorActivity;

public class DialogFinishListener implements View.OnClickListener {
    public final Dialog dialog;
    public final Bird_DripPhotoEditorActivity activity;

    public DialogFinishListener(Bird_DripPhotoEditorActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
        // finish only schedules teardown, so the dialog is still live here and is dismissed before
        // its window goes away.
        dialog.dismiss();
    }

}
