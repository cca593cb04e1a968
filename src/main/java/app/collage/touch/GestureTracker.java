package app.collage.touch;

import android.view.MotionEvent;
import android.view.View;

import com.solvono.sweetcamera.collageeditor.Bird_Touchview.Vector2D;

/**
 * Tracks two pointer ids and measures span, midpoint and pressure between previousEvent and the
 * latest event.
 */
public class GestureTracker {
    public final GestureCallback callback;
    public float deltaX;
    public float deltaY;
    public int pointerId1;
    public int pointerId2;
    public float pressureSum;
    public float prevDeltaX;
    public float prevDeltaY;
    public float prevPressureSum;
    public MotionEvent downEvent;
    public float focusX;
    public float focusY;
    public boolean gestureLost;
    public boolean gestureStarted;
    public Vector2D focusVector = new Vector2D();
    public boolean isTracking;
    public MotionEvent previousEvent;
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

    /**
     * previousEvent must be set before this runs. If either pointer is missing from either event,
     * only gestureLost is set. Otherwise focus is the midpoint, so (100,200) and (300,400) give
     * (200,300).
     */
    public final void updateState(View view, MotionEvent motionEvent) {
        if (this.downEvent != null) {
            this.downEvent.recycle();
        }
        this.downEvent = MotionEvent.obtain(motionEvent);
        // -1 marks span and scale as not yet computed; BlendTouchListener fills them on first use.
        this.startDistance = -1.0f;
        this.prevDistance = -1.0f;
        this.scaleFactor = -1.0f;
        this.focusVector.set(0.0f, 0.0f);
        MotionEvent motionEvent2 = this.previousEvent;
        int findPointerIndex = motionEvent2.findPointerIndex(this.pointerId1);
        int findPointerIndex2 = motionEvent2.findPointerIndex(this.pointerId2);
        int findPointerIndex3 = motionEvent.findPointerIndex(this.pointerId1);
        int findPointerIndex4 = motionEvent.findPointerIndex(this.pointerId2);
        if (findPointerIndex >= 0 && findPointerIndex2 >= 0 && findPointerIndex3 >= 0 && findPointerIndex4 >= 0) {
            float x = motionEvent2.getX(findPointerIndex);
            float y = motionEvent2.getY(findPointerIndex);
            float x2 = motionEvent2.getX(findPointerIndex2);
            float y2 = motionEvent2.getY(findPointerIndex2);
            float x3 = motionEvent.getX(findPointerIndex3);
            float y3 = motionEvent.getY(findPointerIndex3);
            float dx = motionEvent.getX(findPointerIndex4) - x3;
            float dy = motionEvent.getY(findPointerIndex4) - y3;
            this.focusVector.set(dx, dy);
            this.prevDeltaX = x2 - x;
            this.prevDeltaY = y2 - y;
            this.deltaX = dx;
            this.deltaY = dy;
            this.focusX = dx * 0.5f + x3;
            this.focusY = dy * 0.5f + y3;
            motionEvent.getEventTime();
            motionEvent2.getEventTime();
            float pressure = motionEvent.getPressure(findPointerIndex3);
            this.pressureSum = motionEvent.getPressure(findPointerIndex4) + pressure;
            float prevPressure = motionEvent2.getPressure(findPointerIndex);
            this.prevPressureSum = motionEvent2.getPressure(findPointerIndex2) + prevPressure;
            return;
        }
        this.gestureLost = true;
    }

    /**
     * Returns the first index that is neither i2 nor the index of pointer id i, or -1 if there is
     * none. Pass -1 as i2 to exclude only that pointer.
     */
    public final int findOtherPointer(MotionEvent motionEvent, int i, int i2) {
        int pointerCount = motionEvent.getPointerCount();
        int findPointerIndex = motionEvent.findPointerIndex(i);
        for (int i3 = 0; i3 < pointerCount; i3++) {
            if (!(i3 == i2 || i3 == findPointerIndex)) {
                return i3;
            }
        }
        return -1;
    }

    /**
     * Recycles both held events and clears ids and flags. isTracking and the measured values are
     * left as they are.
     */
    public final void reset() {
        if (this.previousEvent != null) {
            this.previousEvent.recycle();
            this.previousEvent = null;
        }
        if (this.downEvent != null) {
            this.downEvent.recycle();
            this.downEvent = null;
        }
        this.gestureStarted = false;
        this.pointerId1 = -1;
        this.pointerId2 = -1;
        this.gestureLost = false;
    }
}
