/*
 * Robolectric tests drive the collage picker from end to end. A test-only MediaStore provider
 * lists PNG files that the tests write to external storage. The tests tap photos, wait for the
 * layout strip, pick a layout and follow the started intent into ActivityProgress, then draw the
 * puzzle view and check pixel colours. Shared state lives in statics (MediaProvider.paths,
 * ActivityCollage's layout fields, EditorState's bitmap), so setUp resets them before each test.
 * Photo loading delivers on other threads, so waitFor polls while moving the main looper's clock.
 */
package com.solvono.sweetcamera.collageeditor.Bird_InstaCollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solvono.sweetcamera.collageeditor.Activity.Bird_ActivityEditor;
import com.solvono.sweetcamera.collageeditor.R;
import com.xiaopo.flying.puzzle.PuzzleLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.collage.layout.ThreePieceLayout;
import app.collage.presets.PresetLayout;
import app.segment.EditorState;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityCollageTest {
    /** MediaStore's image table as the app reads it: one _data row per photo file. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Static so the provider instance Robolectric creates and the test code share one list;
         * add order is row order.
         */
        static final List<String> paths = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Projection, selection and sort order are ignored, so every query returns every
            // listed path in a single _data column.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : paths) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Registers under the authority "media", the one MediaStore uses, so the activity's image
        // queries reach MediaProvider.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // The list is static, so without this a test would also see the previous test's files.
        MediaProvider.paths.clear();
        // A fresh process starts with no layout chosen (the static choice outlives a screen).
        ActivityCollage.puzzleLayout = null;
        ActivityCollage.puzzleWidth = 0;
        ActivityCollage.puzzleHeight = 0;
        EditorState.getInstance().bitmap = null;
    }

    /** Solid-colour photo files, listed in MediaStore. */
    private void addPhotos(int... colors) throws IOException {
        for (int color : colors) {
            addPhoto(color, color);
        }
    }

    /** A photo file whose left half is one colour and right half another, listed in MediaStore. */
    private void addPhoto(int left, int right) throws IOException {
        // Named by the current list size (photo0.png, photo1.png, …), so each call makes a new
        // file whose number equals its row index.
        File file = new File(Environment.getExternalStorageDirectory(), "photo" + MediaProvider.paths.size() + ".png");
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(left);
        Canvas canvas = new Canvas(bitmap);
        // Clipping to x 30..60 makes drawColor paint only the right half: columns 0–29 keep the
        // left colour and 30–59 get the right colour.
        canvas.clipRect(30, 0, 60, 40);
        canvas.drawColor(right);
        // The stream closes before the path is listed, so a reader never sees a half-written file.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The path is listed only after the file is fully written.
        MediaProvider.paths.add(file.getAbsolutePath());
    }

    /** Picasso and the photo list deliver from their own threads, on a clock only idleFor moves. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of 50 ms of looper time plus 20 ms of real sleep, about 25 s of looper
        // clock and 10 s of real time. The sleep lets background threads finish, and idleFor runs
        // what they posted.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // Fails the test if the condition never held within the rounds.
        assertTrue(condition.getAsBoolean());
    }

    private ActivityCollage startCollage() throws InterruptedException {
        // Granting both permissions before the build means the activity has no need to ask; the
        // assertion below checks that no request was made.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityCollage collage = Robolectric.buildActivity(ActivityCollage.class).setup().get();
        RecyclerView photos = collage.findViewById(R.id.photo_list);
        // The list fills asynchronously, so the wait lasts until there is one row per listed path.
        waitFor(() -> photos.getAdapter().getItemCount() == MediaProvider.paths.size());
        assertNull(shadowOf(collage).getLastRequestedPermission());
        return collage;
    }

    /** Scrolls the row into view and taps it, as the user does. */
    private static void tap(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for rows that are not laid out, so the row
        // is scrolled in and laid out first.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // DOWN and UP at the same point and time make a tap; x and y are in the view's own
        // coordinates.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the photos, waits for the layout strip of that many, taps a layout and then "more". */
    private ActivityProgress pickAndArrange(ActivityCollage collage, int photoCount, int layoutCount, int row)
            throws InterruptedException {
        RecyclerView photos = collage.findViewById(R.id.photo_list);
        RecyclerView strip = collage.findViewById(R.id.puzzle_list);
        for (int i = 0; i < photoCount; i++) {
            tap(photos, i);
        }
        // Bitmaps decode off the main thread and the strip is rebuilt from them, so both counts
        // are awaited before a layout row is tapped.
        waitFor(() -> collage.bitmaps.size() == photoCount && strip.getAdapter().getItemCount() == layoutCount);
        tap(strip, row);
        collage.findViewById(R.id.btn_more).performClick();
        // Pressing "more" finishes the picker as it starts the next screen.
        assertTrue(collage.isFinishing());
        Intent intent = shadowOf(collage).getNextStartedActivity();
        assertEquals(ActivityProgress.class.getName(), intent.getComponent().getClassName());
        // Compared as sets, so the order of paths in the extra is not checked.
        assertEquals(new HashSet<>(MediaProvider.paths.subList(0, photoCount)),
                new HashSet<>(intent.getStringArrayListExtra("photo_path")));
        ActivityProgress progress = Robolectric.buildActivity(ActivityProgress.class, intent).setup().get();
        // The puzzle is drawn only once the progress screen's pendingTargets is empty.
        waitFor(() -> progress.pendingTargets.isEmpty());
        return progress;
    }

    private static Bitmap draw(View view) {
        // Sized to the view's laid-out width and height, so the view must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The pixel at fractions of the picture's width and height. */
    private static int at(Bitmap bitmap, float x, float y) {
        // Fractions must be below 1; for a 400 px wide bitmap, x = 0.25 reads column 100.
        return bitmap.getPixel((int) (x * bitmap.getWidth()), (int) (y * bitmap.getHeight()));
    }

    @Test
    public void threePhotosAreArrangedAndGoToTheEditor() throws Exception {
        addPhotos(Color.RED, Color.GREEN, Color.BLUE);
        ActivityCollage collage = startCollage();

        // Three photos list the six slanted layouts for three, then the straight ones for three.
        ActivityProgress progress = pickAndArrange(collage, 3, 6 + PresetLayout.getThemeCount(3), 2);
        List<PuzzleLayout> layouts = collage.puzzleAdapter.layouts;
        // Every listed layout has three areas; only the first six are ThreePieceLayout.
        for (int i = 0; i < layouts.size(); i++) {
            assertEquals(3, layouts.get(i).getAreaCount());
            assertEquals(i < 6, layouts.get(i) instanceof ThreePieceLayout);
        }
        // Layout 2: one photo on the left, two on the right, each piece a whole photo.
        View puzzle = progress.findViewById(R.id.puzzle_view);
        Bitmap drawn = draw(puzzle);
        // Three points in the left half share one colour, so a single photo fills the left piece.
        int left = at(drawn, 0.25f, 0.5f);
        assertEquals(left, at(drawn, 0.2f, 0.2f));
        assertEquals(left, at(drawn, 0.2f, 0.8f));
        // The three pieces show three different colours, one per photo.
        assertEquals(new HashSet<>(Arrays.asList(Color.RED, Color.GREEN, Color.BLUE)),
                new HashSet<>(Arrays.asList(left, at(drawn, 0.75f, 0.25f), at(drawn, 0.75f, 0.75f))));
        // Column 2 at mid height lies in the outer gap, which starts out white.
        assertEquals(Color.WHITE, drawn.getPixel(2, drawn.getHeight() / 2));

        // The colour bar's left end is black: the gaps between pieces turn black.
        View bar = progress.findViewById(R.id.color_seek_bar);
        // A touch at x = 0 sets the colour bar to its left end.
        touch(bar, 0, bar.getHeight() / 2f);
        drawn = draw(puzzle);
        assertEquals(Color.BLACK, drawn.getPixel(2, drawn.getHeight() / 2));

        // A selected piece is outlined on screen, but the picture handed on has no outline.
        touch(puzzle, puzzle.getWidth() * 0.25f, puzzle.getHeight() * 0.5f);
        // This outline colour appears only once a piece has been touched.
        assertTrue(hasColor(draw(puzzle), Color.rgb(0x99, 0xCC, 0x00)));
        progress.findViewById(R.id.btn_next).performClick();
        Bitmap handed = EditorState.getInstance().bitmap;
        assertEquals(Bird_ActivityEditor.class.getName(),
                shadowOf(progress).getNextStartedActivity().getComponent().getClassName());
        assertTrue(progress.isFinishing());
        // Width and height are joined into one string so a failure shows both sizes together.
        assertEquals(puzzle.getWidth() + "x" + puzzle.getHeight(), handed.getWidth() + "x" + handed.getHeight());
        // The bitmap handed on must not contain the outline colour anywhere.
        assertFalse(hasColor(handed, Color.rgb(0x99, 0xCC, 0x00)));
        assertEquals(left, at(handed, 0.25f, 0.5f));
        // The black gap colour carries over into the handed bitmap.
        assertEquals(Color.BLACK, handed.getPixel(2, handed.getHeight() / 2));
    }

    private static boolean hasColor(Bitmap bitmap, int color) {
        // All pixels are read row by row into one array so the whole bitmap is scanned.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return Arrays.stream(pixels).anyMatch(pixel -> pixel == color);
    }

    @Test
    public void onePhotoFillsBothPartsOfASlantedLayout() throws Exception {
        addPhotos(Color.RED);
        ActivityCollage collage = startCollage();

        // One photo: four slanted layouts, then the straight one; layout 1 is cut left and right.
        Bitmap drawn = draw(pickAndArrange(collage, 1, 5, 1).findViewById(R.id.puzzle_view));

        // Red at both 20% and 80% across, with white between, shows the one photo in both parts
        // and a gap between them.
        assertEquals(Color.RED, at(drawn, 0.2f, 0.5f));
        assertEquals(Color.RED, at(drawn, 0.8f, 0.5f));
        assertEquals(Color.WHITE, at(drawn, 0.5f, 0.5f));
    }

    @Test
    public void aSelectedPieceTurnsWithTheDegreeBar() throws Exception {
        addPhoto(Color.RED, Color.GREEN);
        ActivityCollage collage = startCollage();
        // The straight layout for one photo (after the four slanted ones): one whole piece.
        View puzzle = pickAndArrange(collage, 1, 5, 4).findViewById(R.id.puzzle_view);
        // Before rotation the photo's red left half and green right half sit side by side.
        Bitmap drawn = draw(puzzle);
        assertEquals(Color.RED, at(drawn, 0.2f, 0.5f));
        assertEquals(Color.GREEN, at(drawn, 0.8f, 0.5f));

        // Select the piece, then drag the ruler left by 90 ticks, a tick (degree) per 6 dp.
        touch(puzzle, puzzle.getWidth() / 2f, puzzle.getHeight() / 2f);
        View degrees = puzzle.getRootView().findViewById(R.id.degree_seek_bar);
        long now = SystemClock.uptimeMillis();
        // One tick is 6 dp in pixels; at density 1 it is 6 px, so 90 ticks are 540 px.
        float tick = 6 * degrees.getResources().getDisplayMetrics().density;
        // Down at 90 ticks, then moves to 60, 30 and 0 ticks: a drag 90 ticks to the left in three
        // steps.
        degrees.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 90 * tick, 10, 0));
        for (int i = 2; i >= 0; i--) {
            degrees.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, i * 30 * tick, 10, 0));
        }

        // Turned a quarter clockwise: the photo's left half is now at the top.
        drawn = draw(puzzle);
        // After the quarter turn, red is above and green below.
        assertEquals(Color.RED, at(drawn, 0.5f, 0.2f));
        assertEquals(Color.GREEN, at(drawn, 0.5f, 0.8f));
    }

    @Test
    public void aTenthPhotoIsRefused() throws Exception {
        // Ten photos whose colours do not matter here.
        addPhotos(new int[10]);
        ActivityCollage collage = startCollage();
        RecyclerView photos = collage.findViewById(R.id.photo_list);

        for (int i = 0; i < 9; i++) {
            tap(photos, i);
        }
        // Nine picks stay within the limit, so no toast is shown yet.
        assertEquals(0, ShadowToast.shownToastCount());
        tap(photos, 9);

        // Only the tenth tap brings the toast.
        assertEquals("Maximum 9 images allow.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changingThePickRebuildsTheStrip() throws Exception {
        addPhotos(Color.RED, Color.GREEN);
        ActivityCollage collage = startCollage();
        RecyclerView photos = collage.findViewById(R.id.photo_list);
        RecyclerView strip = collage.findViewById(R.id.puzzle_list);
        tap(photos, 0);
        tap(photos, 1);
        // Two photos give 2 slanted layouts plus PresetLayout.getThemeCount(2) straight ones.
        waitFor(() -> collage.bitmaps.size() == 2 && strip.getAdapter().getItemCount() == 2 + PresetLayout.getThemeCount(2));

        // Unpicking one leaves the straight layout for the one photo left.
        tap(photos, 1);
        // This is checked with no wait, so the strip is rebuilt at once when a photo is unpicked.
        assertEquals(1, strip.getAdapter().getItemCount());
        assertEquals(1, collage.puzzleAdapter.layouts.get(0).getAreaCount());

        // Cancel first clears the pick and stays, then leaves.
        collage.findViewById(R.id.btn_cancel).performClick();
        // The first cancel empties the strip and keeps the screen open.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, strip.getAdapter().getItemCount());
        assertFalse(collage.isFinishing());
        collage.findViewById(R.id.btn_cancel).performClick();
        // The second cancel, with nothing picked, closes the screen.
        assertTrue(collage.isFinishing());
    }

    @Test
    public void storagePermissionIsAskedAndItsAnswerDecides() throws Exception {
        addPhotos(Color.RED);
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

        // No permissions are granted this time, so the activity asks for them.
        ActivityCollage denied = Robolectric.buildActivity(ActivityCollage.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(denied).getLastRequestedPermission();
        // The test expects request code 110, with both storage permissions in this order.
        assertEquals(110, request.requestCode);
        assertEquals(Arrays.asList(storage), Arrays.asList(request.requestedPermissions));
        // One denied result out of two is enough to leave the list empty.
        denied.onRequestPermissionsResult(110, storage, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        // A second of looper time gives any load the chance to show, so an empty list is a real
        // refusal.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView deniedPhotos = denied.findViewById(R.id.photo_list);
        assertEquals(0, deniedPhotos.getAdapter().getItemCount());

        ActivityCollage granted = Robolectric.buildActivity(ActivityCollage.class).setup().get();
        // With both permissions granted, the photo list loads.
        granted.onRequestPermissionsResult(110, storage, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        RecyclerView grantedPhotos = granted.findViewById(R.id.photo_list);
        waitFor(() -> grantedPhotos.getAdapter().getItemCount() == 1);
        // Checks that rows are actually laid out, not only counted by the adapter.
        assertNotEquals(0, grantedPhotos.getChildCount());
    }
}

