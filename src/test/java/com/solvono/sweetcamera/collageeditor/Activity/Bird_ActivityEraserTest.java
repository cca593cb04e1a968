/*
 * Robolectric tests for the background eraser screen: brush strokes, the area tool's colour fill,
 * undo and redo, reset, the pinch-zoom mode, and saving the cut-out. Each test paints a 200x300
 * picture in vertical colour bands, puts it in the EditorState singleton and opens the screen. The
 * helpers turn picture pixel coordinates into finger positions using the view's current
 * translation and zoom, plus the brush or ring offset the screen draws above the finger. Results
 * are read back from the bitmap on the touch image.
 */
package com.solvono.sweetcamera.collageeditor.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.solvono.sweetcamera.collageeditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.segment.EditorState;

/**
 * Native graphics mode is needed so setPixel and getPixel on the edited bitmaps give real values.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Bird_ActivityEraserTest {

    /** A 200x300 picture in vertical bands of the given colours, left to right. */
    private static Bitmap bands(int... colors) {
        // The band index is x * n / 200 with integer division. With two colours, x 0..99 is the
        // first and 100..199 the second. With three, 0..66, 67..133 and 134..199 (for example
        // 67*3/200 = 1 and 134*3/200 = 2).
        Bitmap picture = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 300; y++) {
                picture.setPixel(x, y, colors[x * colors.length / 200]);
            }
        }
        return picture;
    }

    /** Opens the eraser on the picture as the menu does (picture in EditorState, no extras). */
    private static Bird_ActivityEraser start(Bitmap picture) {
        // The screen is started without extras, so the picture only reaches it through
        // EditorState; the idle lets startup tasks run.
        EditorState.getInstance().bitmap = picture;
        Bird_ActivityEraser eraser = Robolectric.buildActivity(Bird_ActivityEraser.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return eraser;
    }

    /** The picture the screen shows. */
    private static int shown(Bird_ActivityEraser eraser, int x, int y) {
        // Reads whatever bitmap the touch image shows at the moment, which changes as the eraser
        // works.
        return ((BitmapDrawable) eraser.touchImage.getDrawable()).getBitmap().getPixel(x, y);
    }

    private static void touch(View view, int action, float... xy) {
        long now = SystemClock.uptimeMillis();
        // The xy values are read as x,y pairs, one pointer per pair, with pointer ids 0, 1 and so
        // on. The action may carry a pointer index in its high bits.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Precision 1, device 0 and zero source and flags; only the action and coordinates matter
        // to the view.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, n, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** Where the finger goes for the brush (drawn offset above it) to be over picture pixel (x, y). */
    private static PointF finger(Bird_ActivityEraser eraser, float x, float y, float offset) {
        // Screen position = translation + pixel × zoom, with the offset added to y so that the
        // tool drawn above the finger sits on the pixel. For example, translation (10,20), zoom 2,
        // pixel (50,100) and offset 30 give (110,250).
        PointF t = eraser.touchImage.getTransForm();
        float zoom = eraser.touchImage.getCurrentZoom();
        return new PointF(t.x + x * zoom, t.y + y * zoom + offset);
    }

    /** A finger stroke along picture row y from x0 to x1. */
    private static void stroke(Bird_ActivityEraser eraser, float x0, float x1, float y) {
        // Seven evenly spaced points, a down and then six moves; from x 30 to 70 they fall at 30,
        // 36.7 and so on up to 70.
        for (int i = 0; i <= 6; i++) {
            PointF p = finger(eraser, x0 + (x1 - x0) * i / 6, y, eraser.pixelOffsetY);
            touch(eraser.touchImage, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, p.x, p.y);
        }
        PointF end = finger(eraser, x1, y, eraser.pixelOffsetY);
        touch(eraser.touchImage, MotionEvent.ACTION_UP, end.x, end.y);
    }

    /** A tap of the area tool, whose ring sits bottomOffset above the finger; the fill runs delayed. */
    private static void tapArea(Bird_ActivityEraser eraser, float x, float y) {
        PointF p = finger(eraser, x, y, eraser.bottomOffset);
        touch(eraser.touchImage, MotionEvent.ACTION_DOWN, p.x, p.y);
        touch(eraser.touchImage, MotionEvent.ACTION_UP, p.x, p.y);
        // The fill runs on a delay, so 300 ms of looper time is let pass before the result is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void strokeAndAreaEraseUndoRedoResetSaveHandsTheCutOnAndBackLeaves() throws Exception {
        Bird_ActivityEraser eraser = start(bands(Color.RED, Color.BLUE));
        View undo = eraser.findViewById(R.id.undoBtn), redo = eraser.findViewById(R.id.redoBtn);
        // The ad container holds exactly one child after startup.
        assertEquals(1, ((ViewGroup) eraser.findViewById(R.id.native_ad_containerbanner)).getChildCount());

        eraser.findViewById(R.id.eraseBtn).performClick();
        // The stroke runs along row 100 inside the red band. Pixel (50,200) lies 100 rows away and
        // must stay red.
        stroke(eraser, 30, 70, 100);
        assertEquals(0, Color.alpha(shown(eraser, 50, 100)));
        assertEquals(Color.RED, shown(eraser, 50, 200));
        // One stroke is one history step: undo enables redo and disables itself, and redo erases
        // again.
        assertTrue(undo.isEnabled());
        assertFalse(redo.isEnabled());
        undo.performClick();
        assertEquals(Color.RED, shown(eraser, 50, 100));
        assertFalse(undo.isEnabled());
        assertTrue(redo.isEnabled());
        redo.performClick();
        assertEquals(0, Color.alpha(shown(eraser, 50, 100)));

        // The area tool clears the tapped colour where it touches, up to the picture's edges.
        eraser.findViewById(R.id.targetAreaBtn).performClick();
        // Tapping the blue band clears it out to the top edge, right edge and bottom corner. Red
        // column 99 just across the border stays, and so does the earlier stroke.
        tapArea(eraser, 150, 150);
        for (int[] p : new int[][]{{150, 150}, {100, 0}, {199, 150}, {199, 299}}) {
            assertEquals(p[0] + "," + p[1], 0, Color.alpha(shown(eraser, p[0], p[1])));
        }
        assertEquals(Color.RED, shown(eraser, 99, 150));
        assertEquals(0, Color.alpha(shown(eraser, 50, 100)));

        // Reset asks first; "Yes" brings the picture back and empties the history.
        eraser.findViewById(R.id.resetBtn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.RED, shown(eraser, 50, 100));
        assertEquals(Color.BLUE, shown(eraser, 150, 150));
        assertFalse(undo.isEnabled());

        // After reset, one tap in the red band at (10,10) clears red there; save then starts the
        // background list.
        tapArea(eraser, 10, 10);
        eraser.findViewById(R.id.ivSave).performClick();
        assertEquals(ActivityListofBackground.class.getName(), ScreenWait.nextStarted(eraser).getComponent().getClassName());
        Bitmap cutOut = EditorState.getInstance().bitmap;
        // The bitmap handed on is a separate object from the one on screen.
        assertNotSame(((BitmapDrawable) eraser.touchImage.getDrawable()).getBitmap(), cutOut);
        assertEquals(0, Color.alpha(cutOut.getPixel(0, 150)));
        assertEquals(Color.BLUE, cutOut.getPixel(150, 150));

        // Back asks too; "Yes" leaves.
        eraser.findViewById(R.id.backbtn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(eraser.isFinishing());
    }

    @Test
    public void toleranceReleasedRedoesTheLastFillAsOneStep() {
        // Blue 215 against blue 255 is 40 levels apart.
        int darkerBlue = Color.rgb(0, 0, 215);
        Bird_ActivityEraser eraser = start(bands(Color.BLUE, darkerBlue, Color.RED));
        eraser.findViewById(R.id.targetAreaBtn).performClick();
        tapArea(eraser, 30, 150);
        assertEquals(0, Color.alpha(shown(eraser, 30, 150)));
        assertEquals(darkerBlue, shown(eraser, 100, 150));

        // 40 levels apart: beyond the tap's tolerance of 25, within 50.
        SeekBar tolerance = eraser.findViewById(R.id.thresholdSeekBar);
        tolerance.setProgress(50);
        // setProgress does not report a release, so the test calls the listener's stop-tracking
        // callback itself, as lifting the thumb would.
        shadowOf(tolerance).getOnSeekBarChangeListener().onStopTrackingTouch(tolerance);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(0, Color.alpha(shown(eraser, 30, 150)));
        assertEquals(0, Color.alpha(shown(eraser, 100, 150)));
        assertEquals(Color.RED, shown(eraser, 170, 150));

        // One undo restores both bands, so the wider refill replaced the earlier fill instead of
        // adding a second step.
        eraser.findViewById(R.id.undoBtn).performClick();
        assertEquals(Color.BLUE, shown(eraser, 30, 150));
        assertEquals(darkerBlue, shown(eraser, 100, 150));
        assertFalse(eraser.findViewById(R.id.undoBtn).isEnabled());
    }

    @Test
    public void strokeAfterPinchZoomErasesUnderTheBrush() {
        Bird_ActivityEraser eraser = start(bands(Color.RED));
        float fitted = eraser.touchImage.getCurrentZoom();

        eraser.findViewById(R.id.zoomBtn).performClick();
        touch(eraser.touchImage, MotionEvent.ACTION_DOWN, 100, 200);
        // The second finger goes down with pointer index 1 in the action's index bits.
        touch(eraser.touchImage, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 200, 200, 200);
        // The fingers move from 100 px apart to 200 px apart, which should double the fitted zoom.
        touch(eraser.touchImage, MotionEvent.ACTION_MOVE, 50, 200, 250, 200);
        assertEquals(2 * fitted, eraser.touchImage.getCurrentZoom(), 0.01f);

        eraser.findViewById(R.id.eraseBtn).performClick();
        // The stroke targets picture row 128 through the zoomed transform; row 145 further down
        // must keep its colour.
        stroke(eraser, 85, 105, 128);
        assertEquals(0, Color.alpha(shown(eraser, 95, 128)));
        assertEquals(Color.RED, shown(eraser, 95, 145));
    }
}
