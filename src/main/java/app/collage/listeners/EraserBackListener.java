/*
 * Click handler for the eraser screen's back button that calls the activity's onBackPressed, so a
 * tap acts like the system back key.
 */
package app.collage.listeners;

import android.view.View;

import com.solvono.sweetcamera.collageeditor.Activity.Bird_ActivityEraser;

public class EraserBackListener implements View.OnClickListener {

    /**
     * Activity whose back handling is triggered.
     */
    public final Bird_ActivityEraser eraser;

    public EraserBackListener(EraserToolbarBinder eraserToolbarBinder, Bird_ActivityEraser eraser) {
        this.eraser = eraser;
    }

    @Override
    public void onClick(View v) {
        // Whatever the activity does on back, such as closing, happens from here.
        this.eraser.onBackPressed();
    }
}
