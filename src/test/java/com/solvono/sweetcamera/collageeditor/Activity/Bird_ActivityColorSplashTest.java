/*
 * Tests for the colour splash screen. A 300x200 photo (red left, blue right) is shown in grey; the
 * colour and grey brushes repaint picture points, and undo steps back. Pan mode zooms both views
 * together, fit resets the zoom, and new image loads from gallery or camera. Save writes a JPEG
 * under "Sweet Camera" and opens ActivityOutput. Permission prompts are answered by
 * answerPermissions, which checks the request code (786 save, 787 open, 788 camera) and returns a
 * result intent through receiveResult. start() builds a fresh screen for each test and clears
 * EditorState.imageFile, so the refused-save test can see that nothing was written.
 */
package com.solvono.sweetcamera.collageeditor.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.solvono.sweetcamera.collageeditor.Bird_InstaCollage.ActivityOutput;
import com.solvono.sweetcamera.collageeditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;

import app.segment.EditorState;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Bird_ActivityColorSplashTest {
    /**
     * Short name for a granted result in answerPermissions calls.
     */
    private static final int G = PackageManager.PERMISSION_GRANTED;
    private Bird_ActivityColorSplash splash;

    /** Starts the screen as the menu does: a 300x200 photo (red left, blue right) in EditorState. */
    @Before
    public void start() throws Exception {
        MyFileActivityTest.forgetFileProviderRoots();
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        Canvas canvas = new Canvas(photo);
        // Clipping to x 150..300 makes only the right half blue.
        canvas.clipRect(150, 0, 300, 200);
        canvas.drawColor(Color.BLUE);
        EditorState.getInstance().bitmap = photo;
        // Cleared so a test can tell whether a save set it.
        EditorState.getInstance().imageFile = null;
        splash = Robolectric.buildActivity(Bird_ActivityColorSplash.class).setup().get();
        // Lets the screen's posted setup run before the first touch.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        splash.findViewById(id).performClick();
        // Each click's effects are completed by idling before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a button of the new-image dialog (its buttons answer through the main looper). */
    private void dialogButton(int which) {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Checks the permission request's code and answers it as the system does, with these results. */
    private void answerPermissions(int code, int... results) {
        // The last permission request must carry this code before its pending request activity is
        // answered.
        assertEquals(code, shadowOf(splash).getLastRequestedPermission().requestCode);
        ShadowActivity.IntentForResult request = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.intent.getAction());
        // Results go back under the platform's permission-result extra keys, paired in order with
        // the requested names.
        shadowOf(splash).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", shadowOf(splash).getLastRequestedPermission().requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    /** The picture the screen shows. */
    private Bitmap shown() {
        return ((BitmapDrawable) splash.grayView.getDrawable()).getBitmap();
    }

    private static boolean gray(int c) {
        // A pixel counts as grey when its three channels are equal.
        return Color.red(c) == Color.green(c) && Color.green(c) == Color.blue(c);
    }

    /** One-finger event at view point (x, y). */
    public static void touch(View view, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(t, t, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** One finger through the given picture points, placed through the view's pan and zoom. */
    private void stroke(float... xy) {
        // Cloned so the caller's array is untouched; mapPoints turns picture coordinates into view
        // coordinates under the current pan and zoom, so a stroke hits the same picture pixels at
        // any zoom.
        float[] p = xy.clone();
        splash.grayView.getImageMatrix().mapPoints(p);
        touch(splash.grayView, MotionEvent.ACTION_DOWN, p[0], p[1]);
        for (int i = 2; i < p.length; i += 2) {
            touch(splash.grayView, MotionEvent.ACTION_MOVE, p[i], p[i + 1]);
        }
        // The finger lifts at the last point given.
        touch(splash.grayView, MotionEvent.ACTION_UP, p[p.length - 2], p[p.length - 1]);
    }

    private void pinch(int action, float x0, float x1, float y) {
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        // The first pointer keeps the default id 0.
        props[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = x0;
        coords[1].x = x1;
        coords[0].y = coords[1].y = y;
        long t = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(t, t, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        splash.grayView.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void paintedColourIsSavedAsJpegAndOpensOutput() throws Exception {
        assertTrue(gray(shown().getPixel(100, 100)));
        click(R.id.btnColor);
        // The stroke crosses the red/blue edge at x=150, so colour returns as red at x=100 and
        // blue at x=200, while (100,20), 80 px above the stroke, stays grey.
        stroke(100, 100, 150, 100, 200, 100);
        assertEquals(Color.RED, shown().getPixel(100, 100));
        assertEquals(Color.BLUE, shown().getPixel(200, 100));
        assertTrue(gray(shown().getPixel(100, 20)));

        click(R.id.btnSave);
        // Both permissions for saving are granted.
        answerPermissions(786, G, G);
        Intent next = ScreenWait.nextStarted(splash);
        assertEquals(ActivityOutput.class.getName(), next.getComponent().getClassName());
        // The gate's timer thread finishes the screen right after starting the next one.
        ScreenWait.waitFor(splash::isFinishing);

        File saved = EditorState.getInstance().imageFile;
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Sweet Camera"), saved.getParentFile());
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath(), options);
        assertEquals("image/jpeg", options.outMimeType);
        assertEquals(300, jpeg.getWidth());
        // JPEG is lossy, so the checks use ranges: a strong red stays red, and grey keeps red and
        // blue within 10 of each other.
        int red = jpeg.getPixel(100, 100), far = jpeg.getPixel(100, 20);
        assertTrue(Color.red(red) > 200 && Color.green(red) < 60);
        assertTrue(Math.abs(Color.red(far) - Color.blue(far)) < 10);
        // ActivityOutput must open with the same file that was saved.
        assertEquals(saved, Robolectric.buildActivity(ActivityOutput.class, next).setup().get().imageFile);
    }

    @Test
    public void grayBrushPaintsGrayBackAndUndoStepsBackToTheGrayPhoto() {
        View undo = splash.findViewById(R.id.btnUndo);
        // Undo starts disabled while there is nothing to undo.
        assertFalse(undo.isEnabled());
        click(R.id.btnColor);
        stroke(100, 100);
        click(R.id.btnGray);
        stroke(100, 100);
        assertTrue(gray(shown().getPixel(100, 100)));

        // The first undo removes only the grey stroke, bringing back red; undo stays enabled
        // because the colour stroke remains.
        click(R.id.btnUndo);
        assertEquals(Color.RED, shown().getPixel(100, 100));
        assertTrue(undo.isEnabled());
        // Edit hands the picture over as it stands after the undo.
        click(R.id.btnEdit);
        assertEquals(Bird_ActivityEditor.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Color.RED, EditorState.getInstance().bitmap.getPixel(100, 100));

        // The second undo removes the colour stroke, returning to the grey photo and disabling
        // undo.
        click(R.id.btnUndo);
        assertTrue(gray(shown().getPixel(100, 100)));
        assertFalse(undo.isEnabled());
    }

    @Test
    public void panModeZoomsBothViewsWithoutPaintingAndTheBrushFollowsTheZoom() {
        float fitted = splash.grayView.getCurrentZoom();
        click(R.id.btnColor);
        click(R.id.btnPan);
        // The fingers start 50 px apart (150 to 200) and spread to 150 apart (100 to 250), so the
        // zoom is 150/50 = 3 times the fitted zoom.
        touch(splash.grayView, MotionEvent.ACTION_DOWN, 150, 200);
        pinch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 150, 200, 200);
        pinch(MotionEvent.ACTION_MOVE, 100, 250, 200);
        pinch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 250, 200);
        touch(splash.grayView, MotionEvent.ACTION_UP, 100, 200);
        assertEquals(3 * fitted, splash.grayView.getCurrentZoom(), 0.01f);
        // Equal matrices show the colour view follows the grey view's zoom; a grey (120,100) shows
        // the pinch painted nothing.
        assertEquals(splash.grayView.getImageMatrix(), splash.colorView.getImageMatrix());
        assertTrue(gray(shown().getPixel(120, 100)));

        // Pan off: back to the colour brush, 30 dp on screen, so narrower in the zoomed picture.
        click(R.id.btnPan);
        stroke(120, 100);
        assertEquals(Color.RED, shown().getPixel(120, 100));
        // A point 10 picture pixels above the stroke stays grey at this zoom.
        assertTrue(gray(shown().getPixel(120, 90)));

        // Fit shows the whole picture again; touches then paint nothing.
        click(R.id.btnFit);
        // Fit restores the zoom recorded at start.
        assertEquals(fitted, splash.grayView.getCurrentZoom(), 0.001f);
        stroke(200, 100);
        assertTrue(gray(shown().getPixel(200, 100)));
    }

    @Test
    public void newImageOnlyInFitModeFromGalleryOrCamera() throws Exception {
        click(R.id.btnColor);
        // New does nothing outside fit mode, so no dialog is shown.
        click(R.id.btnNew);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        click(R.id.btnFit);
        click(R.id.btnNew);
        // The neutral button picks from the gallery with request code 1.
        dialogButton(DialogInterface.BUTTON_NEUTRAL);
        ShadowActivity.IntentForResult pick = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(1, pick.requestCode);
        // Open asks to read storage first, then picks the same way.
        click(R.id.btnOpen);
        answerPermissions(787, G, G);
        // After the read permissions are granted, Open starts the same pick with request code 1.
        assertEquals(1, shadowOf(splash).getNextStartedActivityForResult().requestCode);
        File picked = MyFileActivityTest.picture(splash.getCacheDir(), "green.png", Color.GREEN, 0L);
        // The picked 16 px green file replaces the photo and is shown grey.
        shadowOf(splash).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals(16, shown().getWidth());
        assertTrue(gray(shown().getPixel(8, 8)));

        // The camera writes its photo through the Uri it is given.
        click(R.id.btnNew);
        // The negative button takes a photo, asking for three permissions under 788 first.
        dialogButton(DialogInterface.BUTTON_NEGATIVE);
        answerPermissions(788, G, G, G);
        ShadowActivity.IntentForResult camera = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Bitmap taken = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        taken.eraseColor(Color.YELLOW);
        // The test writes the photo itself through the EXTRA_OUTPUT Uri, and the result carries no
        // data, so the screen must read from the Uri it supplied.
        try (OutputStream out = splash.getContentResolver().openOutputStream(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            taken.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(splash).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertEquals(40, shown().getWidth());
        click(R.id.btnColor);
        stroke(20, 15);
        // Yellow painted back shows the captured photo is now the colour source.
        assertEquals(Color.YELLOW, shown().getPixel(20, 15));
    }

    @Test
    public void refusedSaveWritesNothing() throws Exception {
        click(R.id.btnSave);
        // One denied permission stops the save, so a toast appears, no file is recorded, and the
        // screen stays open.
        answerPermissions(786, G, PackageManager.PERMISSION_DENIED);
        assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());
        assertNull(EditorState.getInstance().imageFile);
        assertFalse(splash.isFinishing());
    }
}
