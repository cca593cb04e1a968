/*
 * Tests the auto-cutout entry of Bird_MainActivity under Robolectric with native graphics. A tap
 * on menu_autocutout starts a gallery pick for a result, and answerPick answers it with a
 * generated PNG whose path comes back through MediaRow, registered under the MediaStore authority.
 * On success the menu must start ActivityListofBackground with the cut-out bitmap in EditorState.
 * When the "segment.url" property points elsewhere on StandInServer, it must show "Please try
 * again" and start nothing. In both cases the progress dialog ends hidden.
 */
package com.solvono.sweetcamera.collageeditor.Activity;

import static com.solvono.sweetcamera.collageeditor.Activity.ScreenWait.nextStarted;
import static com.solvono.sweetcamera.collageeditor.Activity.ScreenWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.solvono.sweetcamera.collageeditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import app.segment.EditorState;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Bird_MainActivityCutOutTest {

    /** MediaStore as the pick answers it: any image Uri has the _data path of `photo`. */
    public static class MediaRow extends ContentProvider {
        /**
         * Path returned for every query; answerPick sets it before delivering the pick result,
         * because the activity reads it while handling that result.
         */
        static String photo;

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor has one column, _data, and one row; the Uri, projection, selection and
            // order are all ignored, so any image id resolves to the same file.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{photo});
            return cursor;
        }

        /**
         * Only query is used here; the other operations return null or 0 and change nothing.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Answers a gallery pick (ACTION_PICK, code 33) with a 40x40 photo: white, a red square in the middle. */
    public static void answerPick(Activity activity) throws Exception {
        // startedForResult also drains the plain started list, so a later nextStarted does not
        // return this pick intent.
        ShadowActivity.IntentForResult pick = startedForResult(activity);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(33, pick.requestCode);
        // A 40x40 white bitmap with a 20x20 red square covering x and y from 10 to 29;
        // assertCutOut samples inside and outside that square.
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        for (int x = 10; x < 30; x++) {
            for (int y = 10; y < 30; y++) {
                photo.setPixel(x, y, Color.RED);
            }
        }
        File file = new File(Environment.getExternalStorageDirectory(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Robolectric.setupContentProvider(MediaRow.class, MediaStore.AUTHORITY);
        MediaRow.photo = file.getAbsolutePath();
        // The Uri's id "7" is arbitrary, since MediaRow answers any Uri with the same path.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
    }

    /** The photo of answerPick, cut out: the red square, clear around it. */
    public static void assertCutOut(Bitmap picture) {
        // (20,20) lies inside the red square and must stay red; (5,20) was white background and
        // must become fully transparent.
        assertEquals(40, picture.getWidth());
        assertEquals(Color.RED, picture.getPixel(20, 20));
        assertEquals(0, Color.alpha(picture.getPixel(5, 20)));
    }

    /** The screen started for a result; taken out of the started screens too. */
    public static ShadowActivity.IntentForResult startedForResult(Activity activity) {
        // Robolectric records a start-for-result in both lists, so this call takes it out of the
        // plain one.
        shadowOf(activity).getNextStartedActivity();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private static Bird_MainActivity pickFromMenu() throws Exception {
        Bird_MainActivity menu = Robolectric.buildActivity(Bird_MainActivity.class).setup().get();
        menu.findViewById(R.id.menu_autocutout).performClick();
        answerPick(menu);
        return menu;
    }

    @Test
    public void pickedPhotoIsCutOutByTheServiceAndHandedToBackgrounds() throws Exception {
        // Starts the server without changing "segment.url", so the cut-out request goes to the
        // default service.
        StandInServer.start();
        Bird_MainActivity menu = pickFromMenu();

        // nextStarted polls, because the next screen may be started after work off the main
        // thread.
        assertEquals(ActivityListofBackground.class.getName(), nextStarted(menu).getComponent().getClassName());
        assertCutOut(EditorState.getInstance().bitmap);
        assertFalse(EditorState.progressDialog.isShowing());
    }

    @Test
    public void serviceFailingSaysPleaseTryAgainAndStays() throws Exception {
        // Set before the pick so that the upload goes to a path the server has no service for.
        System.setProperty("segment.url", StandInServer.start().base() + "/no-such-service");
        try {
            Bird_MainActivity menu = pickFromMenu();
            // The failure reports back on the main looper, so this idles it until the toast text
            // appears.
            waitFor(() -> "Please try again".equals(ShadowToast.getTextOfLatestToast()));

            assertFalse(EditorState.progressDialog.isShowing());
            // Gives a late, wrong start time to appear before asserting that no screen was
            // started.
            Thread.sleep(50);
            assertNull(shadowOf(menu).getNextStartedActivity());
        } finally {
            StandInServer.start();
        }
    }
}
