/*
 * Turns touches on the blur view into either brush strokes or image panning, and keeps all of its
 * state in the TouchImageView it was built with. Each event goes to the view's gesture detector
 * first. The touch point is then shifted up by the seek bar value and mapped into bitmap
 * coordinates using the cached matrix values. A down starts the cursor circle and two paths, a
 * move extends them or pans the matrix, and an up paints the bitmap-space path onto the view's
 * canvas and starts a BlurTask. While painting, the magnifier overlay is shown and slides up when
 * the brush nears its corner.
 */
package app.blur;

import android.graphics.BlurMaskFilter;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;

import com.solvono.sweetcamera.collageeditor.Touchblur.SLBlurActivity;
import com.solvono.sweetcamera.collageeditor.Touchblur.TouchImageView;

public class BlurTouchListener implements View.OnTouchListener {

    public final TouchImageView view;

    public BlurTouchListener(TouchImageView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        view.gestureDetector.onTouchEvent(event);
        view.pointerCount = event.getPointerCount();

        // Y offset to see under your finger to see what you're blurring
        float yOffset = -3 * SLBlurActivity.blurSeekBar.getProgress();
        // For example, seek bar progress 20 gives an offset of -60, so the stroke lands 60 px
        // above the finger.
        view.currentPoint = new PointF(event.getX(), event.getY() + yOffset);
        // Inverts only the translate and scale entries of the cached snapshot and ignores rotation
        // and skew. For example, x 300 with translate 50 and scale 2 maps to 125. The snapshot is
        // refreshed only at ACTION_UP in mode 1, so pans made in other modes are not reflected.
        view.mappedX = (view.currentPoint.x - view.matrixValues[Matrix.MTRANS_X]) / view.matrixValues[Matrix.MSCALE_X];
        view.mappedY = (view.currentPoint.y - view.matrixValues[Matrix.MTRANS_Y]) / view.matrixValues[Matrix.MSCALE_Y];

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The preview uses density-scaled width and blur radius, with the shader following
                // the on-screen image matrix. ACTION_UP switches these back to unscaled values and
                // an identity matrix, because the committed path is in bitmap coordinates.
                view.paint.setStrokeWidth(view.strokeWidth * TouchImageView.density);
                view.paint.setMaskFilter(new BlurMaskFilter(30 * TouchImageView.density, BlurMaskFilter.Blur.NORMAL));
                view.paint.getShader().setLocalMatrix(view.matrix);

                // downPoint stays fixed for the tap test at lift. lastPoint is the base for pan
                // deltas.
                view.lastPoint.set(view.currentPoint);
                view.downPoint.set(view.lastPoint);

                // Modes 1 and 3 never set drawing, so in those modes moves fall through to panning
                // and lift commits nothing.
                if (!(view.mode == 1) && !(view.mode == 3)) {
                    view.drawing = true;

                    SLBlurActivity.blurOverlay.setVisibility(View.VISIBLE);
                }
                // The cursor circle has a diameter of strokeWidth times density, centred on the
                // offset touch point.
                view.circlePath.reset();
                view.circlePath.moveTo(view.currentPoint.x, view.currentPoint.y);
                view.circlePath.addCircle(view.currentPoint.x, view.currentPoint.y, view.strokeWidth * TouchImageView.density / 2f, Path.Direction.CW);

                // blurPath is kept in bitmap coordinates for committing, while linePath is kept in
                // screen coordinates for the preview, so the same stroke is recorded in both
                // spaces.
                view.blurPath.moveTo(view.mappedX, view.mappedY);
                view.linePath.moveTo(view.currentPoint.x, view.currentPoint.y);

                view.invalidateBrush();
                break;
            case MotionEvent.ACTION_UP:
                if (view.mode == 1) {
                    // Refreshes matrixValues so that the next gesture maps through any pan or zoom
                    // made in this one.
                    view.matrix.getValues(view.matrixValues);
                }

                // The int casts truncate, so a drift of 2.9 px counts as 2. Only movement under 3
                // px on both axes counts as a tap. The offset point is used here too, which is
                // harmless because the offset is the same at down and up.
                int yMoveSinceDown = (int) Math.abs(view.currentPoint.y - view.downPoint.y);
                int xMoveSinceDown = (int) Math.abs(view.currentPoint.x - view.downPoint.x);
                if (xMoveSinceDown < 3 && yMoveSinceDown < 3) {
                    view.performClick();
                }

                if (view.drawing) {
                    view.paint.setStrokeWidth(view.strokeWidth);
                    view.paint.setMaskFilter(new BlurMaskFilter(30, BlurMaskFilter.Blur.NORMAL));
                    view.paint.getShader().setLocalMatrix(new Matrix());
                    // The path is drawn onto the view's backing canvas before BlurTask is started.
                    view.canvas.drawPath(view.blurPath, view.paint);
                    view.new BlurTask().execute();
                }

                // Runs on every lift, painting or not, so the next down always starts with empty
                // paths and a hidden overlay.
                SLBlurActivity.blurOverlay.setVisibility(View.INVISIBLE);

                view.circlePath.reset();
                view.blurPath.reset();
                view.linePath.reset();

                view.drawing = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (view.mode != 1 && view.mode != 3 && view.drawing) {
                    view.circlePath.reset();
                    view.circlePath.moveTo(view.currentPoint.x, view.currentPoint.y);
                    view.circlePath.addCircle(view.currentPoint.x, view.currentPoint.y, view.strokeWidth * TouchImageView.density / 2f, Path.Direction.CW);

                    view.blurPath.lineTo(view.mappedX, view.mappedY);
                    view.linePath.lineTo(view.currentPoint.x, view.currentPoint.y);
                    view.invalidateBrush();

                    // The magnifier sits in the bottom left corner. When the brush comes within 1.3
                    // overlay widths of it (260 px for a 200 px overlay) it slides up and stays
                    // there (animating) until the brush leaves.
                    int moveUpRegion = (int) (SLBlurActivity.blurOverlay.getWidth() * 1.3);
                    // This reduces to: x within the region and (y beyond the region or not yet
                    // animating). For example, with imageBottom 1000 and an overlay 200 wide, a
                    // brush at (100, 800) is within 260 and at or below 740, so the overlay starts
                    // rising.
                    if ((view.currentPoint.x > moveUpRegion || view.currentPoint.y > moveUpRegion || !view.animating)
                            && view.currentPoint.x <= moveUpRegion) {
                        if (view.currentPoint.y >= view.imageBottom - moveUpRegion && !view.animating) {

                            view.animating = true;

                            // Moves the overlay up by imageBottom minus its width, 800 px in the
                            // example above. fillAfter keeps it at that raised spot after the 500
                            // ms animation ends.
                            TranslateAnimation animation = new TranslateAnimation(0,
                                    0,
                                    0,
                                    -(view.imageBottom - SLBlurActivity.blurOverlay.getWidth()));
                            animation.setDuration(500);
                            animation.setFillAfter(true);
                            SLBlurActivity.blurOverlay.startAnimation(animation);
                        }
                    } else if (view.animating) {
                        // The brush left the left column, or reached the raised magnifier: it
                        // slides back down to its corner.
                        view.animating = false;
                        // Starts at the raised offset and ends at 0. Since fillAfter is false, the
                        // overlay then rests at its layout position.
                        TranslateAnimation animation = new TranslateAnimation(0,
                                0,
                                -(view.imageBottom - SLBlurActivity.blurOverlay.getWidth()),
                                0);
                        animation.setDuration(500);
                        animation.setFillAfter(false);
                        SLBlurActivity.blurOverlay.startAnimation(animation);
                    }
                } else {
                    // Pans only when this event and the previous one both had a single pointer.
                    // The first move after a second finger lifts therefore just resets lastPoint
                    // instead of jumping by a stale delta.
                    if (view.previousPointerCount == 1 && view.pointerCount == 1) {
                        view.matrix.postTranslate(view.currentPoint.x - view.lastPoint.x, view.currentPoint.y - view.lastPoint.y);
                    }
                    view.lastPoint.set(view.currentPoint.x, view.currentPoint.y);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Mode 2 returns to 0 as soon as any non-final pointer lifts.
                if (view.mode == 2) {
                    view.mode = 0;
                }
                break;
        }

        view.previousPointerCount = view.pointerCount;
        // Applies any pan made above. Returning true consumes every event, so the view keeps
        // receiving the rest of the gesture.
        view.setImageMatrix(view.matrix);
        view.invalidate();
        return true;
    }
}
