/*
 * Robolectric tests of the touch-blur screen. Before each test a 300x200 red/yellow checkerboard
 * goes into EditorState and SLBlurActivity starts; its image view, seek bar and overlay are read
 * through static fields. Touches are given in picture coordinates and mapped through the view's
 * image matrix, and shown pixels are compared with the original photo. A blur result arrives from
 * a background task, so stroke polls until the shown bitmap object changes.
 */
package com.solvono.sweetcamera.collageeditor.Touchblur;

import static com.solvono.sweetcamera.collageeditor.Activity.Bird_ActivityColorSplashTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.solvono.sweetcamera.collageeditor.Activity.Bird_ActivityEditor;
import com.solvono.sweetcamera.collageeditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.segment.EditorState;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SLBlurActivityTest {
    private Bitmap photo;
    private SLBlurActivity blur;
    private TouchImageView view;

    /** Starts the screen as the menu does: a 300x200 red/yellow checkerboard (10 px squares) in EditorState. */
    @Before
    public void start() {
        photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 200; y++) {
                // 10 px squares: at (150, 100), 15 + 10 = 25 is odd, so the pixel is yellow.
                photo.setPixel(x, y, (x / 10 + y / 10) % 2 == 0 ? Color.RED : Color.YELLOW);
            }
        }
        EditorState.getInstance().bitmap = photo;
        blur = Robolectric.buildActivity(SLBlurActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // A static field, so it holds the view of the activity just built.
        view = SLBlurActivity.blurImageView;
    }

    /** The picture the screen shows. */
    private Bitmap shown() {
        // The drawable is assumed to be a BitmapDrawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** A finger from one picture point to another (placed through the view's matrix) in ten steps. */
    private void drag(float x0, float y0, float x1, float y1) {
        float[] p = {x0, y0, x1, y1};
        // Maps both points in place from picture to view coordinates.
        view.getImageMatrix().mapPoints(p);
        touch(view, MotionEvent.ACTION_DOWN, p[0], p[1]);
        for (int i = 1; i <= 10; i++) {
            // Step i lies i/10 of the way; step 10 lands on the end point.
            touch(view, MotionEvent.ACTION_MOVE, p[0] + (p[2] - p[0]) * i / 10, p[1] + (p[3] - p[1]) * i / 10);
        }
        touch(view, MotionEvent.ACTION_UP, p[2], p[3]);
    }

    /** A blur stroke, then waits for its BlurTask (a background thread) to show the result. */
    private void stroke(float x0, float y0, float x1, float y1) throws InterruptedException {
        Bitmap before = shown();
        drag(x0, y0, x1, y1);
        // Compared by reference: a new bitmap object means the task delivered. Up to 250 × 20 ms,
        // about 5 s.
        for (int i = 0; i < 250 && shown() == before; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails if no new picture arrived.
        assertNotEquals(before, shown());
    }

    private void dialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        // Runs the click's posted work.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void strokeBlursOnlyWhereItWentAndApplyHandsThePictureToTheEditor() throws Exception {
        // Progress 0 keeps the brush at the finger.
        SLBlurActivity.blurSeekBar.setProgress(0);
        stroke(60, 100, 240, 100);
        // The stroke's path at (150, 100) changed, while (150, 5) 95 px above it and (5, 100) left
        // of its start did not.
        assertNotEquals(photo.getPixel(150, 100), shown().getPixel(150, 100));
        assertEquals(photo.getPixel(150, 5), shown().getPixel(150, 5));
        assertEquals(photo.getPixel(5, 100), shown().getPixel(5, 100));

        blur.findViewById(R.id.btnBlurApply).performClick();
        // Confirms the dialog that opens with Apply.
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Bird_ActivityEditor.class.getName(), shadowOf(blur).getNextStartedActivity().getComponent().getClassName());
        Bitmap handed = EditorState.getInstance().bitmap;
        // The handed picture keeps the source width of 300.
        assertEquals(300, handed.getWidth());
        assertNotEquals(photo.getPixel(150, 100), handed.getPixel(150, 100));
        assertEquals(photo.getPixel(150, 5), handed.getPixel(150, 5));
        // The screen starts over on the plain picture.
        assertEquals(photo.getPixel(150, 100), shown().getPixel(150, 100));
    }

    @Test
    public void seekBarLiftsTheBrushAboveTheFinger() throws Exception {
        // 40 steps: 120 screen px above the finger.
        SLBlurActivity.blurSeekBar.setProgress(40);
        stroke(60, 180, 240, 180);
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        // The 120 screen px are turned into picture px by dividing by the y scale; at scale 2 that
        // is 60, so brushY is 120.
        int brushY = Math.round(180 - 120 / values[Matrix.MSCALE_Y]);
        assertNotEquals(photo.getPixel(150, brushY), shown().getPixel(150, brushY));
        // The finger's own row stays unblurred.
        assertEquals(photo.getPixel(150, 180), shown().getPixel(150, 180));
    }

    @Test
    public void magnifierRisesWhileTheBrushIsNearItsCornerAndComesBackAfter() {
        SLBlurActivity.blurSeekBar.setProgress(0);
        // Five view pixels above the bottom edge of the image.
        float low = view.imageBottom - 5;
        touch(view, MotionEvent.ACTION_DOWN, 10, low);
        touch(view, MotionEvent.ACTION_MOVE, 12, low);
        touch(view, MotionEvent.ACTION_MOVE, 14, low);
        // Near the bottom-left corner the overlay animates and keeps its end state.
        assertTrue(view.animating);
        assertTrue(SLBlurActivity.blurOverlay.getAnimation().getFillAfter());
        // Moving to the far right leaves the corner, and the overlay's animation no longer holds
        // its end state.
        touch(view, MotionEvent.ACTION_MOVE, view.getWidth() - 5, low);
        assertFalse(view.animating);
        assertFalse(SLBlurActivity.blurOverlay.getAnimation().getFillAfter());
    }

    @Test
    public void moveModeDragsThePictureWithoutBlurringAndCancelKeepsTheStrokes() throws Exception {
        Button move = blur.findViewById(R.id.btnBlurMove);
        move.performClick();
        // In move mode the button offers "Blur".
        assertEquals("Blur", move.getText().toString());
        float[] before = new float[9], after = new float[9];
        view.getImageMatrix().getValues(before);
        drag(60, 100, 120, 100);
        view.getImageMatrix().getValues(after);
        // 60 picture px times the starting x scale equals the shift in x translation, within half
        // a pixel.
        assertEquals(before[Matrix.MTRANS_X] + 60 * before[Matrix.MSCALE_X], after[Matrix.MTRANS_X], 0.5f);
        // Gives any blur task time to land before checking that nothing blurred.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(photo.getPixel(90, 100), shown().getPixel(90, 100));

        move.performClick();
        assertEquals("Move", move.getText().toString());
        // Still in picture coordinates, so the stroke covers the same picture points after the
        // move.
        stroke(60, 100, 120, 100);
        int blurred = shown().getPixel(90, 100);
        assertNotEquals(photo.getPixel(90, 100), blurred);
        // The brush follows the moved picture.
        assertEquals(photo.getPixel(200, 100), shown().getPixel(200, 100));

        blur.findViewById(R.id.btnBlurApply).performClick();
        // Declining closes the dialog without leaving the screen.
        dialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(blur).getNextStartedActivity());
        // The stroke made before declining is still shown.
        assertEquals(blurred, shown().getPixel(90, 100));
    }
}
