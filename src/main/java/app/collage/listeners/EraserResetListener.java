/*
 * Confirmation handler that resets the eraser editor to the original image. It clears history,
 * repaints the edit canvas with originalBitmap, and replaces baseBitmap with a fresh copy. Undo
 * and redo are then disabled.
 */
package app.collage.listeners;

import android.content.DialogInterface;

import com.solvono.sweetcamera.collageeditor.Activity.Bird_ActivityEraser;

public class EraserResetListener implements DialogInterface.OnClickListener {
    public final Bird_ActivityEraser activity;

    public EraserResetListener(Bird_ActivityEraser activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.clearHistory();
        activity.editCanvas.drawBitmap(activity.originalBitmap, 0.0f, 0.0f, null);
        if (activity.baseBitmap != null) {
            // The old base is recycled first, so its pixel memory is freed before the copy is
            // made.
            activity.baseBitmap.recycle();
            activity.baseBitmap = null;
        }
        // copy with true makes the new base mutable, and later edits do not touch originalBitmap.
        activity.baseBitmap = activity.originalBitmap.copy(activity.originalBitmap.getConfig(), true);
        activity.touchImage.invalidate();
        // Disable Redo Undo Btn
        activity.undoButton.setEnabled(false);
        activity.redoButton.setEnabled(false);
        activity.seedValid = false;
    }
}
