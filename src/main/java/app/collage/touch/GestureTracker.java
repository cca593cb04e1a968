/*
 * Holds the measurements of a two-finger gesture for BlendTouchListener, which sets the pointer
 * ids, previousEvent and the flags directly. updateState compares the two tracked pointers in a
 * new event with previousEvent and stores the finger vector, midpoint and pressure sums. If either
 * pointer is missing from either event, it sets gestureLost instead. reset recycles the stored
 * event copies and clears the ids and flags, so it must run before a new gesture.
 */
package app.collage.touch;

import android.view.MotionEvent;
import android.view.View;

import com.solvono.sweetcamera.collageeditor.Bird_Touchview.Vector2D;

public class GestureTracker {
    /**
     * Kept for the owner to cast back; the interfaces here declare no methods.
     */
    public final GestureCallback callback;
    public float deltaX;
    public float deltaY;
    public int pointerId1;
    public int pointerId2;
    public float pressureSum;
    public float prevDeltaX;
    public float prevDeltaY;
    public float prevPressureSum;
    public MotionEvent currentEvent;
    public float focusX;
    public float focusY;
    public boolean gestureLost;
    public boolean gestureStarted;
    public Vector2D focusVector = new Vector2D();
    public boolean isTracking;
    public MotionEvent previousEvent;
    /**
     * A value of -1 means not yet computed since the last updateState; BlendTouchListener fills
     * these in on a move.
     */
    public float scaleFactor;
    public float startDistance;
    public float prevDistance;

    public interface GestureCallback {
    }

    public static class NoOpGestureCallback implements GestureCallback {
    }

    public GestureTracker(GestureCallback gestureCallback) {
        this.callback = gestureCallback;
    }

    public final void updateState(View view, MotionEvent motionEvent) {
        // The old copy is recycled before a new one is obtained, so one copy is held at a time.
        if (this.currentEvent != null) {
            this.currentEvent.recycle();
        }
        this.currentEvent = MotionEvent.obtain(motionEvent);
        this.startDistance = -1.0f;
        this.prevDistance = -1.0f;
        this.scaleFactor = -1.0f;
        this.focusVector.set(0.0f, 0.0f);
        // previousEvent must be set before this runs, because it is read without a null check.
        MotionEvent previous = this.previousEvent;
        int prevIndex1 = previous.findPointerIndex(this.pointerId1);
        int prevIndex2 = previous.findPointerIndex(this.pointerId2);
        int index1 = motionEvent.findPointerIndex(this.pointerId1);
        int index2 = motionEvent.findPointerIndex(this.pointerId2);
        // All four indices must be found. Otherwise only gestureLost is set, and the deltas, focus
        // and pressures keep their old values.
        if (prevIndex1 >= 0 && prevIndex2 >= 0 && index1 >= 0 && index2 >= 0) {
            float prevX1 = previous.getX(prevIndex1);
            float prevY1 = previous.getY(prevIndex1);
            float prevX2 = previous.getX(prevIndex2);
            float prevY2 = previous.getY(prevIndex2);
            float x1 = motionEvent.getX(index1);
            float y1 = motionEvent.getY(index1);
            float dx = motionEvent.getX(index2) - x1;
            float dy = motionEvent.getY(index2) - y1;
            this.focusVector.set(dx, dy);
            this.prevDeltaX = prevX2 - prevX1;
            this.prevDeltaY = prevY2 - prevY1;
            this.deltaX = dx;
            this.deltaY = dy;
            // Fingers at (100, 200) and (300, 400) give dx 200 and dy 200, so the focus is (200,
            // 300).
            this.focusX = dx * 0.5f + x1;
            this.focusY = dy * 0.5f + y1;
            motionEvent.getEventTime();
            previous.getEventTime();
            float pressure = motionEvent.getPressure(index1);
            this.pressureSum = motionEvent.getPressure(index2) + pressure;
            float prevPressure = previous.getPressure(prevIndex1);
            this.prevPressureSum = previous.getPressure(prevIndex2) + prevPressure;
            return;
        }
        this.gestureLost = true;
    }

    /**
     * Returns the first index that is neither excludedIndex nor the index of pointerId, or -1 if
     * there is none. Pass -1 as excludedIndex to exclude only that pointer.
     */
    public final int findOtherPointer(MotionEvent motionEvent, int pointerId, int excludedIndex) {
        int pointerCount = motionEvent.getPointerCount();
        int pointerIndex = motionEvent.findPointerIndex(pointerId);
        for (int index = 0; index < pointerCount; index++) {
            // With pointers at indices 0, 1 and 2, pointerId at index 0 and excludedIndex 1, the
            // loop returns 2.
            if (!(index == excludedIndex || index == pointerIndex)) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Focus, deltas, pressures, focusVector and isTracking are left as they are; only the event
     * copies, ids and the two flags are cleared.
     */
    public final void reset() {
        if (this.previousEvent != null) {
            this.previousEvent.recycle();
            this.previousEvent = null;
        }
        if (this.currentEvent != null) {
            this.currentEvent.recycle();
            this.currentEvent = null;
        }
        this.gestureStarted = false;
        this.pointerId1 = -1;
        this.pointerId2 = -1;
        this.gestureLost = false;
    }
}
