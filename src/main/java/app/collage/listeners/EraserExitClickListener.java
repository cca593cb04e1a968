/*
 * Asks for confirmation before leaving the eraser: a click opens a dialog whose "No" button gets a
 * CancelDialogListener and whose "Yes" button gets an EraserResetListener, both bound to the
 * eraser activity.
 */
package app.collage.listeners;

import android.app.AlertDialog;
import android.view.View;

import com.solvono.sweetcamera.collageeditor.Activity.Bird_ActivityEraser;

public class EraserExitClickListener implements View.OnClickListener {
    public final Bird_ActivityEraser eraser;

    public EraserExitClickListener(EraserToolbarBinder binder, Bird_ActivityEraser activity) {
        eraser = activity;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(eraser);
        builder.setTitle("Are you sure?");
        builder.setMessage("Progress will be lost.");

        builder.setNeutralButton("No", new CancelDialogListener(eraser));
        // "Yes" takes the negative slot and "No" the neutral slot, so where each button appears
        // follows those roles.
        builder.setNegativeButton("Yes", new EraserResetListener(eraser));
        builder.show();
    }
}
