/*
 * Switches the eraser activity into tool mode 1. It shows the footer and slider, hides the tool
 * row, stops intercepting touches, and sets the brush view to mode 1 before repainting it.
 */
package app.collage.listeners;

import android.view.View;

import com.solvono.sweetcamera.collageeditor.Activity.Bird_ActivityEraser;

public class EraserDrawModeClickListener implements View.OnClickListener {
    public final Bird_ActivityEraser eraser;

    public EraserDrawModeClickListener(EraserToolbarBinder eraserToolbarBinder, Bird_ActivityEraser bird_ActivityEraser) {
        this.eraser = bird_ActivityEraser;
    }

    @Override
    public void onClick(View view) {
        this.eraser.footerLayout.setVisibility(View.VISIBLE);
        this.eraser.sliderLayout.setVisibility(View.VISIBLE);
        this.eraser.toolLayout.setVisibility(View.GONE);
        if (this.eraser.toolMode == 2) {
            this.eraser.toolMode = 1;
            // When leaving mode 2, redraw(false) runs only if pathHistory holds at least one
            // entry.
            if (this.eraser.pathHistory.size() > 0) {
                this.eraser.redraw(false);
            }
        }
        this.eraser.interceptTouch = false;
        this.eraser.toolMode = 1;
        // onEditModeChanged runs after toolMode is already 1 and interceptTouch is false.
        this.eraser.onEditModeChanged();
        this.eraser.brushView.setMode(1);
        this.eraser.brushView.invalidate();
    }
}
