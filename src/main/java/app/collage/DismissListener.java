/*
 * Dialog button handler that only dismisses the dialog; it does not keep the activity passed to
 * the constructor.
 */
package app.collage;

import android.content.DialogInterface;

import com.solvono.sweetcamera.collageeditor.Bird_InstaCollage.MyFileActivity;

public class DismissListener implements DialogInterface.OnClickListener {
    public DismissListener(MyFileActivity myFileActivity) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
