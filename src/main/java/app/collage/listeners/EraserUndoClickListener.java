/*
 * Undoes the newest eraser stroke by moving the last entry of four parallel lists (points, paths,
 * tool modes and stroke widths) onto the matching redo lists, then redrawing without the stroke.
 */
package app.collage.listeners;

import android.view.View;

import com.solvono.sweetcamera.collageeditor.Activity.Bird_ActivityEraser;

public class EraserUndoClickListener implements View.OnClickListener {
    public final Bird_ActivityEraser eraser;

    public EraserUndoClickListener(EraserToolbarBinder eraserToolbarBinder, Bird_ActivityEraser bird_ActivityEraser) {
        this.eraser = bird_ActivityEraser;
    }

    @Override
    public void onClick(View view) {
        // seedValid is cleared on every click, even when there is nothing to undo.
        this.eraser.seedValid = false;
        int size = this.eraser.pathHistory.size();
        if (size != 0) {
            // Removing the last stroke turns the undo button off.
            if (size == 1) {
                this.eraser.undoButton.setEnabled(false);
            }
            // size now becomes the last index. The four lists must be the same length, or these
            // removes would take entries from different strokes.
            size--;
            this.eraser.redoPointLists.add(this.eraser.pointHistory.remove(size));
            this.eraser.redoPaths.add(this.eraser.pathHistory.remove(size));
            this.eraser.redoToolModes.add(this.eraser.toolModes.remove(size));
            this.eraser.redoStrokeWidths.add(this.eraser.strokeWidths.remove(size));
            // Any successful undo leaves something to redo, so the redo button is turned on.
            if (!this.eraser.redoButton.isEnabled()) {
                this.eraser.redoButton.setEnabled(true);
            }
            this.eraser.redraw(false);
        }
    }
}
