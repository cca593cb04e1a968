/*
 * Handles one-finger drags and two-finger pinch and rotate on the drip item image. The transform
 * is kept in the activity's imageMatrix, and the activity is asked to redraw the drip effect.
 * ACTION_DOWN starts a drag and ACTION_POINTER_DOWN starts a two-finger gesture. ACTION_MOVE
 * applies whichever of these is active, and any finger lifting ends it. State lives in activity
 * fields: transformMatrix is the snapshot each move starts from, and activePointer is 0, 1 or 2.
 * startPoint, midPoint, touchPoint, currentScale and angle hold the gesture's reference values.
 */
package app.collage.listeners;

import android.graphics.Matrix;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.solvono.sweetcamera.collageeditor.Activity.Bird_DripPhotoEditorActivity;

public class ImageTouchListener implements android.view.View.OnTouchListener {

    public final Bird_DripPhotoEditorActivity activity;

    public ImageTouchListener(Bird_DripPhotoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        Matrix matrix = new Matrix();
        // The inverse matrix maps the touch into the image's own pixels; with scale 2 and shift
        // 10, a touch at (30, 50) gives (10, 20). If the matrix cannot be inverted, matrix stays
        // identity and raw view coordinates are used.
        activity.dripItemImage.getImageMatrix().invert(matrix);
        float[] dst_vec = {motionEvent.getX(), motionEvent.getY()};
        matrix.mapPoints(dst_vec);
        int x = (int) dst_vec[0];
        int y = (int) dst_vec[1];
        ImageView imageView = (ImageView) view;
        Log.d("hhhhhhhhhhh3=", "" + imageView.getHeight());
        // Masking strips the pointer index bits, so second-finger events match ACTION_POINTER_DOWN
        // and ACTION_POINTER_UP.
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                activity.transformMatrix.set(activity.imageMatrix);
                activity.startPoint.set(motionEvent.getX(), motionEvent.getY());
                // midPoint holds the last touch in image pixels and is the base for the drag
                // offsets passed to drawDripEffect.
                activity.midPoint.set((float) x, (float) y);
                activity.activePointer = 1;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // currentScale holds the starting finger distance; later moves divide by it to get
                // the scale factor.
                activity.currentScale = activity.pointerDistance(motionEvent);
                motionEvent.getX(0);
                motionEvent.getX(1);
                activity.transformMatrix.set(activity.imageMatrix);
                // touchPoint is the midpoint of the two fingers in view coordinates and becomes
                // the scale pivot.
                activity.touchPoint.set((motionEvent.getX(0) + motionEvent.getX(1)) / 2.0f, (motionEvent.getY(0) + motionEvent.getY(1)) / 2.0f);
                activity.activePointer = 2;
                // matrixValues keeps both fingers' starting x and y; once it is non-null, moves
                // also apply rotation.
                activity.matrixValues = new float[4];
                activity.matrixValues[0] = motionEvent.getX(0);
                activity.matrixValues[1] = motionEvent.getX(1);
                activity.matrixValues[2] = motionEvent.getY(0);
                activity.matrixValues[3] = motionEvent.getY(1);
                activity.angle = activity.rotationAngle(motionEvent);
                break;
            case MotionEvent.ACTION_MOVE:
                if (activity.activePointer == 1) {
                    activity.imageMatrix.set(activity.transformMatrix);
                    // Applied as the move since startPoint to the snapshot, which then takes the
                    // result; startPoint is reset, so the steps add up to the whole drag.
                    activity.imageMatrix.postTranslate(motionEvent.getX() - activity.startPoint.x, motionEvent.getY() - activity.startPoint.y);
                    activity.transformMatrix.set(activity.imageMatrix);
                    // drawDripEffect gets the offset in image pixels since the previous move.
                    activity.drawDripEffect((int) (x - activity.midPoint.x), (int) (y - activity.midPoint.y), true, activity.startScale, -4, activity.backgroundBitmap, activity.originalBitmap);
                    activity.startPoint.set(motionEvent.getX(), motionEvent.getY());
                    activity.midPoint.set((float) x, (float) y);
                } else if (activity.activePointer == 2) {
                    float pDist = activity.pointerDistance(motionEvent);
                    // Moves with the fingers 10 px or less apart change nothing; they skip to the
                    // outer break.
                    if (pDist > 10.0f) {
                        activity.imageMatrix.set(activity.transformMatrix);
                        // Scale is relative to the gesture start and applied to the snapshot, not
                        // compounded: fingers at 100 px that are now 150 px apart give ts = 1.5.
                        float ts = pDist / activity.currentScale;
                        activity.startScale = ts;
                        activity.pivotX = (float) activity.touchPoint.x;
                        activity.pivotY = (float) activity.touchPoint.y;
                        activity.imageMatrix.postScale(ts, ts, activity.pivotX, activity.pivotY);
                        if (activity.matrixValues != null) {
                            // Rotation is the change in finger angle since the two-finger start,
                            // applied about the view's centre rather than the scale pivot.
                            activity.imageMatrix.postRotate(activity.rotationAngle(motionEvent) - activity.angle, (float) (imageView.getMeasuredWidth() / 2), (float) (imageView.getMeasuredHeight() / 2));
                        }
                        activity.drawDripEffect(0, 0, true, activity.startScale, -4, activity.backgroundBitmap, activity.originalBitmap);
                        motionEvent.getX(0);
                        motionEvent.getX(1);
                        break;
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                // Lifting any finger, even one of two, ends the gesture, and moves are ignored
                // until the next ACTION_DOWN.
                activity.activePointer = 0;
                // The final redraw passes startScale negated.
                activity.drawDripEffect(0, 0, true, -activity.startScale, -5, activity.backgroundBitmap, activity.originalBitmap);
                break;
        }
        // Returning true consumes every event, so the view keeps receiving the rest of the
        // gesture.
        return true;
    }
}
