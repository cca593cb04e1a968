/*
 * Registers a one-shot pre-draw listener on the background editor's image view, then invalidates
 * that view so a draw pass follows and triggers the listener.
 */
package app.collage.listeners;

import android.view.ViewTreeObserver;

import com.solvono.sweetcamera.collageeditor.Activity.Bird_ActivityBackgroundEditor;

/**
 * Sizes the sticker overlay to match the image view's measured size once that view is about to
 * draw.
 */
public class PreDrawResizeTask implements Runnable {
    public final Bird_ActivityBackgroundEditor editor;

    public PreDrawResizeTask(Bird_ActivityBackgroundEditor editor) {
        this.editor = editor;
    }

    @Override
    public void run() {
        editor.imageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself first, so the resize runs on one frame only rather
                // than on every later frame.
                editor.imageView.getViewTreeObserver().removeOnPreDrawListener(this);
                // The layout request comes before the new sizes are set; the sizes take effect in
                // the layout pass it schedules.
                editor.stickerView.requestLayout();
                editor.stickerView.getLayoutParams().width = editor.imageView.getMeasuredWidth();
                editor.stickerView.getLayoutParams().height = editor.imageView.getMeasuredHeight();
                // Returning true lets the current draw go ahead.
                return true;
            }
        });
        editor.imageView.invalidate();
    }
}
