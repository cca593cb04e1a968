/*
 * Dialog button handler that only dismisses the dialog; the activity given to the constructor is
 * not stored.
 */
package app.blur;

import android.content.DialogInterface;

import com.solvono.sweetcamera.collageeditor.Touchblur.SLBlurActivity;

public class CancelClickListener implements DialogInterface.OnClickListener {

    public CancelClickListener(SLBlurActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
