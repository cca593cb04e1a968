/*
 * Redoes the most recently undone eraser stroke: it moves the last entry of each of the four redo
 * lists back onto the matching history list, keeps the undo and redo buttons' enabled state in
 * step, and redraws.
 */
package app.collage.listeners;

import android.view.View;

import com.solvono.sweetcamera.collageeditor.Activity.Bird_ActivityEraser;

public class EraserRedoClickListener implements View.OnClickListener {
    public final Bird_ActivityEraser eraser;

    public EraserRedoClickListener(EraserToolbarBinder binder, Bird_ActivityEraser activity) {
        eraser = activity;
    }

    @Override
    public void onClick(View view) {
        eraser.seedValid = false;

        int size = eraser.redoPaths.size();
        if (size != 0) {
            // Taking the only remaining redo entry empties the lists, so redo is switched off
            // first.
            if (size == 1) {
                eraser.redoButton.setEnabled(false);
            }

            // The redo lists run in parallel with one entry per stroke, so one index takes every
            // part of the same stroke; with size 3, index 2 is taken from all four.
            int index = size - 1;
            eraser.pointHistory.add(eraser.redoPointLists.remove(index));
            eraser.pathHistory.add(eraser.redoPaths.remove(index));
            eraser.toolModes.add(eraser.redoToolModes.remove(index));
            eraser.strokeWidths.add(eraser.redoStrokeWidths.remove(index));

            if (!eraser.undoButton.isEnabled())
                eraser.undoButton.setEnabled(true);

            eraser.redraw(false);
        }
    }
}
