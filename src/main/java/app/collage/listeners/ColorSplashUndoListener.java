/*
 * Undo handler for the color splash screen, working on the activity's canvasHistory list of
 * bitmaps, whose last entry is the newest state. It redraws the entry before it onto the shared
 * canvas, refreshes grayView, and keeps a separate copy of that state as currentBitmap.
 */
package app.collage.listeners;

import android.view.View;

import com.solvono.sweetcamera.collageeditor.Activity.Bird_ActivityColorSplash;

/**
 * Steps the color splash back one state by dropping the newest snapshot.
 */
public class ColorSplashUndoListener implements View.OnClickListener {
    public final Bird_ActivityColorSplash splash;

    public ColorSplashUndoListener(Bird_ActivityColorSplash colorSplash) {
        this.splash = colorSplash;
    }

    @Override
    public void onClick(View view) {
        try {
            int size = splash.canvasHistory.size();

            // Undo runs only when editMode is 0; in any other mode a click does nothing.
            if (splash.editMode == 0) {
                // A lone entry is the base image and is never removed. For example, with size 3,
                // entry 2 is recycled and removed, and entry 1 is drawn and copied.
                if (size != 1) {
                    splash.canvasHistory.get(size - 1).recycle();
                    splash.canvasHistory.remove(size - 1);

                    try {
                        splash.canvas.drawBitmap(splash.canvasHistory.get(size - 2), 0.0F, 0.0F, null);
                        splash.grayView.invalidate();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }

                    if (splash.currentBitmap != null) {
                        splash.currentBitmap.recycle();
                        splash.currentBitmap = null;
                    }

                    // A new bitmap is made from the history entry, so recycling currentBitmap
                    // later does not recycle the entry still held in canvasHistory.
                    splash.currentBitmap = splash.canvasHistory.get(size - 2).copy(splash.canvasHistory.get(size - 2).getConfig(), false);

                    // Once only the base entry is left, the button turns off, so there is no click
                    // that would try to remove it.
                    if (size - 2 == 0) {
                        splash.undoButton.setEnabled(false);
                    }
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
