/*
 * Lets the user drag, pinch-scale and two-finger-rotate a view by changing its translation, scale,
 * pivot and rotation. Each event goes through two passes. The first drives a GestureTracker
 * through a two-finger gesture: it starts on a second finger down, applies changes on moves, and
 * hands over or ends when fingers lift. The second pass keeps one pointer for one-finger dragging,
 * which moves the view only while no two-finger gesture has started. Scale stays between minScale
 * and maxScale, and rotation is kept between -180 and 180 degrees.
 */
package app.collage.touch;

import android.view.MotionEvent;
import android.view.View;

import com.solvono.sweetcamera.collageeditor.Bird_Touchview.Vector2D;

public class BlendTouchListener implements View.OnTouchListener {
    /**
     * Position of the drag pointer in the view's own coordinates, set on ACTION_DOWN and when the
     * drag passes to another finger.
     */
    public float lastX;
    public float lastY;
    /**
     * A value of -1 means no drag pointer, so moves are ignored until the next ACTION_DOWN.
     */
    public int pointerId = -1;
    /**
     * onTouch casts the tracker's callback back to PivotGestureState, so it must stay one.
     */
    public GestureTracker gestureTracker = new GestureTracker(new PivotGestureState());
    /**
     * Bounds applied to scaleX and scaleY after each pinch step.
     */
    public float maxScale = 10.0f;
    public float minScale = 0.5f;

    /**
     * Holds a snapshot taken whenever a two-finger gesture starts or its pointers change: the
     * finger midpoint in pivotX/pivotY and the finger vector in focusVector. Each move measures
     * rotation and translation against this snapshot.
     */
    public class PivotGestureState extends GestureTracker.NoOpGestureCallback {
        public float pivotX;
        public float pivotY;
        public Vector2D focusVector;

        private PivotGestureState() {
            this.focusVector = new Vector2D();
        }

        /**
         * Called right after updateState, so the snapshot matches the tracker's fresh midpoint and
         * vector.
         */
        public boolean saveGesture(View view, GestureTracker gestureTracker) {
            this.pivotX = gestureTracker.focusX;
            this.pivotY = gestureTracker.focusY;
            this.focusVector.set(gestureTracker.focusVector);
            return true;
        }
    }

    public static void translateView(View view, float dx, float dy) {
        float[] delta = new float[]{dx, dy};
        // mapVectors applies the view's scale and rotation, but not its translation, to the delta.
        // This turns a shift measured in the view's own coordinates into a parent shift: at scale
        // 2, a local (10, 0) adds 20 to translationX.
        view.getMatrix().mapVectors(delta);
        view.setTranslationX(view.getTranslationX() + delta[0]);
        view.setTranslationY(view.getTranslationY() + delta[1]);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        GestureTracker gestureTracker = this.gestureTracker;
        int actionMasked = motionEvent.getActionMasked();
        if (actionMasked == MotionEvent.ACTION_DOWN) {
            // A new touch sequence always starts from a reset tracker, which also clears a
            // gestureLost left from the previous sequence.
            gestureTracker.reset();
        }
        int otherIndex = 0;
        // Once updateState finds a tracked pointer missing, the two-finger pass is skipped until
        // the next ACTION_DOWN.
        if (!gestureTracker.gestureLost) {
            if (!gestureTracker.gestureStarted) {
                if (actionMasked == MotionEvent.ACTION_DOWN) {
                    gestureTracker.pointerId1 = motionEvent.getPointerId(0);
                    gestureTracker.isTracking = true;
                } else if (actionMasked == MotionEvent.ACTION_UP) {
                    gestureTracker.reset();
                } else if (actionMasked == MotionEvent.ACTION_POINTER_DOWN) {
                    MotionEvent previousEvent = gestureTracker.previousEvent;
                    if (previousEvent != null) {
                        previousEvent.recycle();
                    }
                    gestureTracker.previousEvent = MotionEvent.obtain(motionEvent);
                    int actionIndex = motionEvent.getActionIndex();
                    int findPointerIndex = motionEvent.findPointerIndex(gestureTracker.pointerId1);
                    int pointerId2 = gestureTracker.pointerId2 = motionEvent.getPointerId(actionIndex);
                    // If pointerId1 is not down or is the finger that just landed, the first other
                    // down pointer replaces it.
                    if (findPointerIndex < 0 || findPointerIndex == actionIndex) {
                        gestureTracker.pointerId1 = motionEvent.getPointerId(gestureTracker.findOtherPointer(motionEvent, pointerId2, -1));
                    }
                    gestureTracker.isTracking = false;
                    // previousEvent is this same event, so updateState records the starting pair
                    // that later moves are compared with.
                    gestureTracker.updateState(view, motionEvent);
                    ((PivotGestureState) gestureTracker.callback).saveGesture(view, gestureTracker);
                    gestureTracker.gestureStarted = true;
                }
            } else if (actionMasked == MotionEvent.ACTION_UP) {
                gestureTracker.reset();
            } else if (actionMasked == MotionEvent.ACTION_MOVE) {
                gestureTracker.updateState(view, motionEvent);
                // Changes are applied only when the current summed pressure is above 0.67 of the
                // sum in previousEvent: 0.8 against 1.0 passes, and 0.6 against 1.0 is skipped.
                if (gestureTracker.pressureSum / gestureTracker.prevPressureSum > 0.67f) {
                    PivotGestureState pivotGestureState = (PivotGestureState) gestureTracker.callback;
                    // updateState sets these to -1. startDistance takes the current finger
                    // distance and prevDistance the one in previousEvent.
                    if (gestureTracker.scaleFactor == -1.0f) {
                        if (gestureTracker.startDistance == -1.0f) {
                            float deltaX = gestureTracker.deltaX;
                            float deltaY = gestureTracker.deltaY;
                            gestureTracker.startDistance = (float) Math.sqrt(deltaY * deltaY + deltaX * deltaX);
                        }
                        float startDistance = gestureTracker.startDistance;
                        if (gestureTracker.prevDistance == -1.0f) {
                            float prevDeltaX = gestureTracker.prevDeltaX;
                            float prevDeltaY = gestureTracker.prevDeltaY;
                            gestureTracker.prevDistance = (float) Math.sqrt(prevDeltaY * prevDeltaY + prevDeltaX * prevDeltaX);
                        }
                        gestureTracker.scaleFactor = startDistance / gestureTracker.prevDistance;
                    }
                    // Event coordinates are local to the view, so once a step is applied, the same
                    // fingers measure back to the snapshot. Comparing with previousEvent therefore
                    // yields only the change since the last step: fingers 100 px apart that spread
                    // to 120 give 1.2, then 1.0 after setScale.
                    float scaleFactor = gestureTracker.scaleFactor;
                    Vector2D previousVector = pivotGestureState.focusVector;
                    Vector2D currentVector = gestureTracker.focusVector;
                    // Only direction matters to atan2, so normalizing leaves the angle unchanged.
                    previousVector.normalize();
                    currentVector.normalize();
                    // The difference of the two atan2 angles is turned from radians to degrees: a
                    // saved (1, 0) and a current (0, 1) give 90.
                    float angle = (float) ((Math.atan2(currentVector.y, currentVector.x) - Math.atan2(previousVector.y, previousVector.x)) * 57.29577951308232);
                    float translateX = gestureTracker.focusX - pivotGestureState.pivotX;
                    float focusY = gestureTracker.focusY;
                    float pivotY = pivotGestureState.pivotY;
                    float translateY = focusY - pivotY;
                    float pivotX = pivotGestureState.pivotX;
                    float minScale = this.minScale;
                    float maxScale = this.maxScale;
                    // Move the pivot without letting the view jump on screen
                    if (view.getPivotX() != pivotX || view.getPivotY() != pivotY) {
                        float[] originBefore = new float[]{0.0f, 0.0f};
                        view.getMatrix().mapPoints(originBefore);
                        view.setPivotX(pivotX);
                        view.setPivotY(pivotY);
                        float[] originAfter = new float[]{0.0f, 0.0f};
                        view.getMatrix().mapPoints(originAfter);
                        float shiftX = originAfter[0] - originBefore[0];
                        float shiftY = originAfter[1] - originBefore[1];
                        // Changing the pivot moves the view's origin on screen. Subtracting that
                        // shift puts it back: an origin that moved from (0, 0) to (8, -4) takes 8
                        // off translationX and adds 4 to translationY.
                        view.setTranslationX(view.getTranslationX() - shiftX);
                        view.setTranslationY(view.getTranslationY() - shiftY);
                    }
                    // The midpoint's offset from the saved pivot moves the view so the pivot
                    // follows the fingers.
                    translateView(view, translateX, translateY);
                    float scale = Math.max(minScale, Math.min(maxScale, view.getScaleX() * scaleFactor));
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                    float rotation = view.getRotation() + angle;
                    // This keeps the sum in range: 170 plus 20 gives 190, which becomes -170.
                    if (rotation > 180.0f) {
                        rotation -= 360.0f;
                    } else if (rotation < -180.0f) {
                        rotation += 360.0f;
                    }
                    view.setRotation(rotation);
                }
            } else if (actionMasked == MotionEvent.ACTION_CANCEL) {
                gestureTracker.reset();
            } else if (actionMasked == MotionEvent.ACTION_POINTER_DOWN) {
                int pointerId1 = gestureTracker.pointerId1;
                int pointerId2 = gestureTracker.pointerId2;
                // reset clears both pointer ids, so the locals read above keep them.
                gestureTracker.reset();
                gestureTracker.previousEvent = MotionEvent.obtain(motionEvent);
                // isTracking chooses which earlier finger stays paired with the finger that just
                // landed.
                gestureTracker.pointerId1 = !gestureTracker.isTracking ? pointerId2 : pointerId1;
                gestureTracker.pointerId2 = motionEvent.getPointerId(motionEvent.getActionIndex());
                gestureTracker.isTracking = false;
                // If the kept pointer is not down or is the new finger, the first other down
                // pointer replaces it.
                if (motionEvent.findPointerIndex(gestureTracker.pointerId1) < 0 || gestureTracker.pointerId1 == gestureTracker.pointerId2) {
                    gestureTracker.pointerId1 = motionEvent.getPointerId(gestureTracker.findOtherPointer(motionEvent, gestureTracker.pointerId2, -1));
                }
                gestureTracker.updateState(view, motionEvent);
                ((PivotGestureState) gestureTracker.callback).saveGesture(view, gestureTracker);
                gestureTracker.gestureStarted = true;
            } else if (actionMasked == MotionEvent.ACTION_POINTER_UP) {
                // With more than two fingers down, a lifted tracked finger is swapped for another
                // that stays down, and the measurements restart; with two, the gesture ends.
                int pointerCount = motionEvent.getPointerCount();
                int actionIndex = motionEvent.getActionIndex();
                int liftedPointerId = motionEvent.getPointerId(actionIndex);
                if (pointerCount > 2) {
                    int pointerId1 = gestureTracker.pointerId1;
                    if (liftedPointerId == pointerId1) {
                        int index = gestureTracker.findOtherPointer(motionEvent, gestureTracker.pointerId2, actionIndex);
                        if (index >= 0) {
                            gestureTracker.pointerId1 = motionEvent.getPointerId(index);
                            gestureTracker.isTracking = true;
                            gestureTracker.previousEvent = MotionEvent.obtain(motionEvent);
                            gestureTracker.updateState(view, motionEvent);
                            ((PivotGestureState) gestureTracker.callback).saveGesture(view, gestureTracker);
                            gestureTracker.gestureStarted = true;
                            // previousEvent is set to this event again and the measurement rerun,
                            // so the next move is compared with the pair after the handover.
                            gestureTracker.previousEvent.recycle();
                            gestureTracker.previousEvent = MotionEvent.obtain(motionEvent);
                            gestureTracker.updateState(view, motionEvent);
                        }
                    } else {
                        if (liftedPointerId == gestureTracker.pointerId2) {
                            int index = gestureTracker.findOtherPointer(motionEvent, pointerId1, actionIndex);
                            if (index >= 0) {
                                gestureTracker.pointerId2 = motionEvent.getPointerId(index);
                                gestureTracker.isTracking = false;
                                gestureTracker.previousEvent = MotionEvent.obtain(motionEvent);
                                gestureTracker.updateState(view, motionEvent);
                                ((PivotGestureState) gestureTracker.callback).saveGesture(view, gestureTracker);
                                gestureTracker.gestureStarted = true;
                            }
                        }
                        gestureTracker.previousEvent.recycle();
                        gestureTracker.previousEvent = MotionEvent.obtain(motionEvent);
                        gestureTracker.updateState(view, motionEvent);
                    }
                    gestureTracker.previousEvent.recycle();
                    gestureTracker.previousEvent = MotionEvent.obtain(motionEvent);
                    gestureTracker.updateState(view, motionEvent);
                } else {
                    gestureTracker.updateState(view, motionEvent);
                    int remainingPointerId = gestureTracker.pointerId1;
                    if (liftedPointerId == remainingPointerId) {
                        remainingPointerId = gestureTracker.pointerId2;
                    }
                    int findPointerIndex = motionEvent.findPointerIndex(remainingPointerId);
                    // The remaining finger's position is stored before reset, and reset leaves
                    // focusX and focusY untouched.
                    gestureTracker.focusX = motionEvent.getX(findPointerIndex);
                    gestureTracker.focusY = motionEvent.getY(findPointerIndex);
                    gestureTracker.reset();
                    // The finger still down becomes the single tracked pointer for a later second
                    // finger.
                    gestureTracker.pointerId1 = remainingPointerId;
                    gestureTracker.isTracking = true;
                }
            }
        }
        int action = motionEvent.getAction();
        // getActionMasked is the low bits of getAction, so the bitwise and equals the masked
        // action.
        int maskedAction = motionEvent.getActionMasked() & action;
        if (maskedAction == MotionEvent.ACTION_DOWN) {
            this.lastX = motionEvent.getX();
            this.lastY = motionEvent.getY();
            this.pointerId = motionEvent.getPointerId(0);
        } else if (maskedAction == MotionEvent.ACTION_UP) {
            this.pointerId = -1;
        } else if (maskedAction == MotionEvent.ACTION_MOVE) {
            int findPointerIndex = motionEvent.findPointerIndex(this.pointerId);
            if (findPointerIndex != -1) {
                float x = motionEvent.getX(findPointerIndex);
                float y = motionEvent.getY(findPointerIndex);
                if (!this.gestureTracker.gestureStarted) {
                    // lastX is not updated on moves. The view moves under the finger, so the local
                    // offset from lastX is the shift not yet applied.
                    translateView(view, x - this.lastX, y - this.lastY);
                }
            }
        } else if (maskedAction == MotionEvent.ACTION_CANCEL) {
            this.pointerId = -1;
        } else if (maskedAction == MotionEvent.ACTION_POINTER_UP) {
            // The bits above the action code hold the lifted pointer's index: 0x0106 gives index
            // 1.
            int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
            if (motionEvent.getPointerId(pointerIndex) == this.pointerId) {
                // If the drag pointer lifted, dragging goes on with index 1 when index 0 lifted,
                // and with index 0 otherwise.
                if (pointerIndex == 0) {
                    otherIndex = 1;
                }
                this.lastX = motionEvent.getX(otherIndex);
                this.lastY = motionEvent.getY(otherIndex);
                this.pointerId = motionEvent.getPointerId(otherIndex);
            }
        }
        // Returning true for every event keeps the rest of the touch sequence coming to this
        // listener.
        return true;
    }
}
