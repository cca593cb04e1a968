/*
 * Tests for the picture-in-picture frame screen. A 200x200 photo, green on the left and blue on
 * the right, is placed in EditorState and shown inside a PipFrameFragment. Tapping the frame strip
 * swaps the fragment, the background blurs after a delay, one- and two-finger gestures move, scale
 * and turn the photo, and Done flattens the layers into EditorState.bitmap for the editor. start()
 * and loaded() hold each test back until the fragment's three image views have drawables. touch()
 * builds multi-pointer MotionEvents by hand and dispatches them to the fragment's root view.
 */
package com.solvono.sweetcamera.collageeditor.Activity;

import static com.solvono.sweetcamera.collageeditor.Activity.ScreenWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solvono.sweetcamera.collageeditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import app.collage.text.PipFrameFragment;
import app.segment.EditorState;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityPipCameraTest {

    /** The menu leaves a 200x200 photo, green left half, blue right half, in EditorState. */
    @Before
    public void putPhoto() {
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        // Columns x >= 100 become blue, so the green/blue edge sits at the horizontal centre,
        // which the blur and drag checks rely on.
        for (int y = 0; y < 200; y++) {
            for (int x = 100; x < 200; x++) {
                photo.setPixel(x, y, Color.BLUE);
            }
        }
        EditorState.getInstance().bitmap = photo;
    }

    /** Starts the screen and waits until the first frame shows the photo and its frame (Glide delivers on the main looper). */
    private static ActivityPipCamera start() throws Exception {
        ActivityPipCamera camera = Robolectric.buildActivity(ActivityPipCamera.class).setup().get();
        // Polls until the current fragment's view exists and all three image layers are filled.
        waitFor(() -> loaded(camera.currentFragment));
        return camera;
    }

    /**
     * The photo view must hold a BitmapDrawable specifically, since later checks read its layers
     * as bitmaps.
     */
    private static boolean loaded(PipFrameFragment frame) {
        return frame.getView() != null && frame.scaleView.getDrawable() instanceof BitmapDrawable
                && frame.blurView.getDrawable() != null && frame.solidView.getDrawable() != null;
    }

    /** Touches with one finger, or with two when a second point is given, through the frame's views. */
    private static void touch(View view, int action, float... xy) {
        // Two floats per finger; an odd trailing value is dropped by the integer division.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] points = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            // Ids run 0..n-1, so each pointer's index equals its id, matching the indexes shifted
            // into the POINTER_DOWN and POINTER_UP actions below.
            ids[i].id = i;
            points[i] = new MotionEvent.PointerCoords();
            points[i].x = xy[2 * i];
            points[i].y = xy[2 * i + 1];
            points[i].pressure = 1;
        }
        long now = SystemClock.uptimeMillis();
        // Arguments after the coordinates are meta state 0, button state 0, x and y precision 1,
        // then device id, edge flags, source and flags all 0; down time equals event time for
        // every event.
        MotionEvent event = MotionEvent.obtain(now, now, action, n, ids, points, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        // Recycled after dispatch because obtain takes events from a shared pool.
        event.recycle();
    }

    @Test
    public void framedPhotoMovesBlursAndGoesToEditor() throws Exception {
        ActivityPipCamera camera = start();
        assertEquals(1, ((ViewGroup) camera.findViewById(R.id.native_ad_containerbanner)).getChildCount());
        RecyclerView strip = camera.findViewById(R.id.Rvthumbnails);
        // The frame strip holds 41 entries.
        assertEquals(41, strip.getAdapter().getItemCount());
        PipFrameFragment first = camera.currentFragment;

        // Tapping the second strip entry replaces the fragment, and idling runs that transaction.
        strip.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PipFrameFragment frame = camera.currentFragment;
        assertNotSame(first, frame);
        // The new fragment must be the one hosted in flPip, not merely a new current field.
        assertSame(frame, camera.getSupportFragmentManager().findFragmentById(R.id.flPip));
        waitFor(() -> loaded(frame));

        // The background is blurred 3 s later: the green/blue edge in the middle turns into a blend.
        assertEquals(View.VISIBLE, frame.progressLayout.getVisibility());
        // Advances the main looper's clock past the 3 s delay, then waits for the blur work to
        // hide the progress layout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> frame.progressLayout.getVisibility() == View.GONE);
        Bitmap background = ((BitmapDrawable) frame.blurView.getDrawable()).getBitmap();
        int w = background.getWidth();
        int h = background.getHeight();
        // Eight pixels left of the centre edge, green above 0x80 and blue above 0x10 show that
        // blue has bled across the edge, while x=5, far from the edge, is still pure green.
        int blend = background.getPixel(w / 2 - 8, h / 2);
        assertTrue(Color.green(blend) > 0x80 && Color.blue(blend) > 0x10);
        assertEquals(Color.GREEN, background.getPixel(5, h / 2));

        // Dragging moves the photo 40 px right, so green now shows where blue was.
        View root = frame.getView();
        // A one-finger drag of 40 px must give exactly 40 px of translationX.
        touch(root, MotionEvent.ACTION_DOWN, w / 2f, h / 2f);
        touch(root, MotionEvent.ACTION_MOVE, w / 2f + 40, h / 2f);
        touch(root, MotionEvent.ACTION_UP, w / 2f + 40, h / 2f);
        assertEquals(40f, frame.scaleView.getTranslationX(), 0.01f);

        // Done flattens background, moved photo and frame (second strip entry: f2) for the editor.
        camera.findViewById(R.id.imgDone).performClick();
        Bitmap result = EditorState.getInstance().bitmap;
        assertEquals(w, result.getWidth());
        assertEquals(h, result.getHeight());
        // The top-centre result pixel must match the frame art at (128,2), showing the frame is
        // drawn on top.
        Bitmap frameArt = BitmapFactory.decodeResource(camera.getResources(), R.mipmap.f2);
        assertEquals(frameArt.getPixel(128, 2), result.getPixel(w / 2, 1));
        // The photo's green/blue edge moved from w/2 to w/2+40, so w/2+20 now lies in the green
        // half.
        assertEquals(Color.GREEN, result.getPixel(w / 2 + 20, h / 2));
        Intent next = ScreenWait.nextStarted(camera);
        assertEquals(Bird_ActivityEditor.class.getName(), next.getComponent().getClassName());

        // Back finishes the screen.
        camera.findViewById(R.id.imgBack).performClick();
        assertTrue(camera.isFinishing());
    }

    /** Two fingers scale the photo by their span and turn it by their angle, within 0.5..10 times. */
    @Test
    public void pinchScalesAndTurnsThePhotoWithinLimits() throws Exception {
        // Fingers start 100 px apart about the centre, and each of the five moves widens them by
        // 20, ending 200 apart: 200/100 gives scale 2, a horizontal line gives rotation 0, and
        // symmetry about the centre gives no translation.
        PipFrameFragment frame = start().currentFragment;
        View root = frame.getView();
        View photo = frame.scaleView;
        float x = root.getWidth() / 2f;
        float y = root.getHeight() / 2f;
        touch(root, MotionEvent.ACTION_DOWN, x - 50, y);
        touch(root, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - 50, y, x + 50, y);
        for (int i = 1; i <= 5; i++) {
            touch(root, MotionEvent.ACTION_MOVE, x - 50 - 10 * i, y, x + 50 + 10 * i, y);
        }
        assertEquals(2f, photo.getScaleX(), 0.01f);
        assertEquals(0f, photo.getRotation(), 0.01f);
        assertEquals(0f, photo.getTranslationX(), 0.01f);

        // Offsets of 100 by 173.2 keep the span at 200, so the scale stays 2 while atan(173.2/100)
        // turns the photo to 60 degrees.
        touch(root, MotionEvent.ACTION_MOVE, x - 50, y - 86.6f, x + 50, y + 86.6f);
        assertEquals(60f, photo.getRotation(), 0.1f);
        assertEquals(2f, photo.getScaleY(), 0.01f);

        // A span of 10000 would mean 100x and is clamped to 10; a span of 2 would mean 0.02x and
        // is clamped to 0.5.
        touch(root, MotionEvent.ACTION_MOVE, x, y - 5000, x, y + 5000);
        assertEquals(10f, photo.getScaleX(), 0.01f);
        touch(root, MotionEvent.ACTION_MOVE, x, y - 1, x, y + 1);
        assertEquals(0.5f, photo.getScaleX(), 0.01f);
    }

    @Test
    public void pinchGoesOnWhenAThirdFingerComesAndGoes() throws Exception {
        // A third finger goes down and up at (x, y+80) mid-pinch; the next move to a 200 px span
        // must still give scale 2 against the original 100 px span, with no translation.
        PipFrameFragment frame = start().currentFragment;
        View root = frame.getView();
        float x = root.getWidth() / 2f;
        float y = root.getHeight() / 2f;
        touch(root, MotionEvent.ACTION_DOWN, x - 50, y);
        touch(root, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - 50, y, x + 50, y);
        touch(root, MotionEvent.ACTION_POINTER_DOWN | (2 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - 50, y, x + 50, y, x, y + 80);
        touch(root, MotionEvent.ACTION_POINTER_UP | (2 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - 50, y, x + 50, y, x, y + 80);
        touch(root, MotionEvent.ACTION_MOVE, x - 100, y, x + 100, y);
        assertEquals(2f, frame.scaleView.getScaleX(), 0.01f);
        assertEquals(0f, frame.scaleView.getTranslationX(), 0.01f);
    }
}
