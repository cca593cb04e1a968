package app.photo.drip.editor.collage.core.utils;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the view it is set on with one finger; with pinchZoom, two fingers also scale it about
 * its centre. The drip editor sets it on the picture's container without pinch zoom, so the
 * picture can be dragged where no view above it (the drip handle) takes the touch.
 */
public class ViewTouchListener implements View.OnTouchListener {

    private final boolean pinchZoom;
    private float lastX;
    private float lastY;
    private float startDistance;
    private float startScale;

    public ViewTouchListener(boolean pinchZoom) {
        this.pinchZoom = pinchZoom;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates: the view moves under the finger, so its own ones would drift.
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Pinch scale is measured from this moment, against this spread and this scale.
                startDistance = distance(event);
                startScale = view.getScaleX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    // A start distance of 0 (two fingers on one spot) would divide by zero, so no
                    // scaling happens then. Without pinchZoom, two fingers leave the view still.
                    if (pinchZoom && startDistance > 0) {
                        // Example: fingers 100 px apart at the start and 150 now, with start scale
                        // 1, give 1.5.
                        float scale = startScale * distance(event) / startDistance;
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                } else {
                    // Adds the finger's movement since the last event to the current offset.
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left on the screen goes on dragging from where it is.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                // Raw minus local x of pointer 0 is the view's offset on screen. Adding the
                // staying finger's local x gives its screen x.
                lastX = event.getRawX() - event.getX(0) + event.getX(remaining);
                lastY = event.getRawY() - event.getY(0) + event.getY(remaining);
                break;
        }
        // The touch is always consumed, so the following MOVE and UP events keep coming here.
        return true;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
