/*
 * View click handler that dismisses one given dialog. The activity parameter is accepted but never
 * stored or used.
 */
package app.collage.listeners;

import android.app.Dialog;
import android.view.View;

import com.solvono.sweetcamera.collageeditor.Activity.Bird_DripPhotoEditorActivity;

public class DialogDismissListener implements android.view.View.OnClickListener {
    public final Dialog dialog;

    public DialogDismissListener(Bird_DripPhotoEditorActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

}
