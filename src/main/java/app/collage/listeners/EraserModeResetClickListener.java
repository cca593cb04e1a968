/*
 * Switches the eraser activity into tool mode 4. It marks seedValid false, shows the footer and
 * tool row while hiding the slider, and sets the brush view to mode 2 before repainting it.
 */
package app.collage.listeners;

import android.view.View;

import com.solvono.sweetcamera.collageeditor.Activity.Bird_ActivityEraser;

public class EraserModeResetClickListener implements View.OnClickListener {
    public final Bird_ActivityEraser eraser;

    public EraserModeResetClickListener(EraserToolbarBinder eraserToolbarBinder, Bird_ActivityEraser bird_ActivityEraser) {
        this.eraser = bird_ActivityEraser;
    }

    @Override
    public void onClick(View view) {
        this.eraser.seedValid = false;
        if (this.eraser.toolMode != 4) {
            this.eraser.seedValid = false;
        }
        this.eraser.footerLayout.setVisibility(View.VISIBLE);
        this.eraser.sliderLayout.setVisibility(View.GONE);
        this.eraser.toolLayout.setVisibility(View.VISIBLE);
        // Coming from mode 2, redraw(false) runs with toolMode already 4, without the pathHistory
        // check the draw-mode switch makes.
        if (this.eraser.toolMode == 2) {
            this.eraser.toolMode = 4;
            this.eraser.redraw(false);
        }
        this.eraser.brushView.setMode(2);
        this.eraser.toolMode = 4;
        // onEditModeChanged runs with toolMode at 4 and the brush already in mode 2.
        this.eraser.onEditModeChanged();
        this.eraser.interceptTouch = false;
        this.eraser.brushView.invalidate();
    }
}
