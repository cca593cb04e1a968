/*
 * ImageFragment posts this runnable after setting its image. It adds a one-shot pre-draw listener
 * to the fragment's image view and forces a redraw, so the drip editor activity can sync its
 * screen size once the view has been measured.
 */
package app.collage.listeners;

import android.view.ViewTreeObserver;

import com.solvono.sweetcamera.collageeditor.Activity.Bird_DripPhotoEditorActivity;

public class ImageDrawRunnable implements Runnable {
    public final ImageFragment fragment;

    public ImageDrawRunnable(ImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Notify the activity once the image view has been measured.
        fragment.imageView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {

                    @Override
                    public boolean onPreDraw() {
                        // Removing the listener first makes the callback fire only once.
                        fragment.imageView.getViewTreeObserver().removeOnPreDrawListener(this);
                        // The cast assumes the host is the drip editor activity; any other host
                        // throws ClassCastException.
                        Bird_DripPhotoEditorActivity dripPhotoEditorActivity = (Bird_DripPhotoEditorActivity) fragment.getActivity();
                        fragment.imageView.getMeasuredHeight();
                        fragment.imageView.getMeasuredWidth();
                        dripPhotoEditorActivity.syncScreenSize();
                        // Returning true lets the pending frame draw.
                        return true;
                    }
                });
        // The invalidate requests a draw pass, which triggers onPreDraw.
        fragment.imageView.invalidate();
    }
}
