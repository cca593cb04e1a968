/*
 * Robolectric tests that follow a background from the category list on a local StandInServer,
 * through download, crop and the background editor, into the main editor. One test also covers a
 * failed download, and another covers adding a cut-out sticker with the plus button. Every test
 * starts from handOverCutOut, which resets the static EditorState fields the screens read.
 * Asynchronous loads are awaited with ScreenWait.waitFor. Each background is identified by the
 * colour of one pixel, because the served backgrounds are single colours.
 */
package com.solvono.sweetcamera.collageeditor.Activity;

import static com.solvono.sweetcamera.collageeditor.Activity.ScreenWait.nextStarted;
import static com.solvono.sweetcamera.collageeditor.Activity.ScreenWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvono.sweetcamera.collageeditor.R;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

import app.adapter.WallpaperAdapter;
import app.collage.listeners.CropLaunchListener;
import app.segment.EditorState;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityListofBackgroundTest {
    /**
     * Kept so the editor check can use assertSame to prove that the sticker wraps this exact
     * bitmap.
     */
    private Bitmap cutOut;

    /** A fresh process: no categories fetched yet; a cut-out (red square on clear) handed over. */
    @Before
    public void handOverCutOut() throws Exception {
        // Started before every test so the screens' category and image requests get an answer.
        StandInServer.start();
        // imageCategories is static and outlives a test, so it is emptied here to keep one test's
        // fetched categories from reaching the next.
        EditorState.imageCategories.clear();
        cutOut = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        // Fills pixels 15..44 on both axes, a 30x30 red square centred in the 60x60 bitmap, so the
        // centre (30,30) is red and the border stays transparent; the later centre-pixel checks
        // rely on this.
        for (int x = 15; x < 45; x++) {
            for (int y = 15; y < 45; y++) {
                cutOut.setPixel(x, y, Color.RED);
            }
        }
        EditorState.getInstance().bitmap = cutOut;
    }

    /** The colour of a (one-colour) background on the server. */
    private static int colorOf(String url) throws Exception {
        // Pixel (5,5) stands for the whole picture because each served background is one colour;
        // try-with-resources closes the stream even if decoding throws.
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in).getPixel(5, 5);
        }
    }

    /**
     * Returns null until the pager has a first page and its Rvthumbnails grid has laid out a cell,
     * so waitFor can poll it until the tab content exists.
     */
    private static View firstThumbnail(Bird_ActivityBackgroundEditor editor) {
        if (editor.viewPager.getChildCount() == 0) return null;
        RecyclerView grid = editor.viewPager.getChildAt(0).findViewById(R.id.Rvthumbnails);
        return grid.getChildCount() == 0 ? null : grid.getChildAt(0).findViewById(R.id.imgShape);
    }

    @Test
    public void tappedBackgroundIsCroppedThenEditedUnderTheCutOutAndSaved() throws Exception {
        // setup() runs create, start and resume, but the categories arrive asynchronously, hence
        // the wait for three rows.
        final ActivityListofBackground list = Robolectric.buildActivity(ActivityListofBackground.class).setup().get();
        waitFor(() -> list.categoryList.getChildCount() == 3);
        assertFalse(EditorState.progressDialog.isShowing());
        View nature = list.categoryList.getChildAt(0), city = list.categoryList.getChildAt(1);
        assertEquals("Nature", ((TextView) nature.findViewById(R.id.tvCatName)).getText().toString());
        // Only the first category shows the lblnew badge; the second row's badge is GONE.
        assertEquals(View.VISIBLE, nature.findViewById(R.id.lblnew).getVisibility());
        assertEquals(View.GONE, city.findViewById(R.id.lblnew).getVisibility());

        // Each cell shows a background with the cut-out over it.
        RecyclerView row = city.findViewById(R.id.Rvimg);
        // The colour of the City row's first background URL is used as its fingerprint through
        // download, crop and editor.
        int picked = colorOf(((ActivityListofBackground.ShapeAdapter) row.getAdapter()).urls.get(0));
        final ImageView cell = row.getChildAt(0).findViewById(R.id.imgShape), over = row.getChildAt(0).findViewById(R.id.imgcrop);
        // The background and the cut-out overlay load separately, so both drawables must be
        // present before pixels are read.
        waitFor(() -> cell.getDrawable() != null && over.getDrawable() != null);
        assertEquals(picked, ((BitmapDrawable) cell.getDrawable()).getBitmap().getPixel(5, 5));
        Bitmap shown = ((BitmapDrawable) over.getDrawable()).getBitmap();
        // A red centre proves the cut-out is drawn over the cell, since only the middle of the
        // cut-out is red.
        assertEquals(Color.RED, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));

        // Tapping a background downloads it, then (once the media scan is done) crops it.
        cell.performClick();
        // The download target; it must be deleted again once the editor has been started.
        final File temp = new File(Environment.getExternalStorageDirectory(), "Share Images/sent/tempImg.jpg");
        // The download is complete once this path has been handed to the media scanner.
        waitFor(() -> ShadowMediaScannerConnection.getSavedPaths().contains(temp.getAbsolutePath()));
        assertEquals(picked, BitmapFactory.decodeFile(temp.getPath()).getPixel(5, 5));
        // Robolectric's scanner never reports back, so the app's listener is told as the system would.
        new CropLaunchListener(list.new ImageDownloadTask()).onScanCompleted(temp.getPath(), Uri.fromFile(temp));
        ShadowActivity.IntentForResult crop = Bird_MainActivityCutOutTest.startedForResult(list);
        // 69 is the request code the list uses for cropping; the result below is routed back under
        // the same intent so the list handles it.
        assertEquals(69, crop.requestCode);
        // Runs the crop screen on its intent and passes its result code and data back unchanged.
        UCropActivity cropScreen = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        shadowOf(list).receiveResult(crop.intent, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());

        Intent next = nextStarted(list);
        assertEquals(Bird_ActivityBackgroundEditor.class.getName(), next.getComponent().getClassName());
        // After starting the editor, the list finishes and removes its temporary file.
        assertTrue(list.isFinishing());
        assertFalse(temp.exists());

        // The editor shows the cropped background with the cut-out on it, and the categories as tabs.
        ActivityController<Bird_ActivityBackgroundEditor> editorScreen = Robolectric.buildActivity(Bird_ActivityBackgroundEditor.class, next).setup();
        final Bird_ActivityBackgroundEditor editor = editorScreen.get();
        // The background drawable and the tab pages are filled independently, so both are awaited.
        waitFor(() -> editor.imageView.getDrawable() != null && firstThumbnail(editor) != null);
        assertEquals(picked, ((BitmapDrawable) editor.imageView.getDrawable()).getBitmap().getPixel(5, 5));
        assertSame(cutOut, ((BitmapDrawable) ((DrawableSticker) editor.stickerView.getCurrentSticker()).getDrawable()).getBitmap());
        assertEquals(3, editor.tabLayout.getTabCount());
        assertEquals("nature", editor.tabLayout.getTabAt(0).getText());

        // A tab's background replaces it (with a fade), and save hands the whole picture, doubled, to the editor.
        View thumbnail = firstThumbnail(editor);
        // The thumbnail's grandparent is the grid RecyclerView; its adapter's first URL gives the
        // colour expected after the tap, and assertNotEquals makes the change detectable.
        int chosen = colorOf(((WallpaperAdapter) ((RecyclerView) thumbnail.getParent().getParent()).getAdapter()).walls.get(0));
        assertNotEquals(picked, chosen);
        thumbnail.performClick();
        // A one-element array lets the lambda compare against the drawable held just after the
        // click.
        final Drawable[] before = {editor.imageView.getDrawable()};
        waitFor(() -> editor.imageView.getDrawable() != before[0]);
        // The fade runs from the first frame drawn; one frame, then its 300 ms.
        editor.rootLayout.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        editor.findViewById(R.id.imgsave).performClick();

        assertEquals(Bird_ActivityEditor.class.getName(), nextStarted(editor).getComponent().getClassName());
        Bitmap saved = EditorState.getInstance().bitmap;
        // Twice the layout in each dimension; corner pixel (4,4) shows the chosen background and
        // the centre shows the red cut-out.
        assertEquals(2 * editor.rootLayout.getWidth(), saved.getWidth());
        assertEquals(2 * editor.rootLayout.getHeight(), saved.getHeight());
        assertEquals(chosen, saved.getPixel(4, 4));
        assertEquals(Color.RED, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));

        // Turning the device rebuilds the screen, its pages included.
        editorScreen.recreate();
        // Waiting for a thumbnail on the recreated activity proves the pager pages were rebuilt.
        waitFor(() -> firstThumbnail(editorScreen.get()) != null);
    }

    @Test
    public void failedDownloadIsReportedAndNotCropped() throws Exception {
        ActivityListofBackground list = Robolectric.buildActivity(ActivityListofBackground.class).setup().get();
        // The task is run directly with a path the server does not serve; start() is called only
        // to get the base address.
        list.new ImageDownloadTask().execute(StandInServer.start().base() + "/missing.png");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Please Check Internet Connection !!", ShadowToast.getTextOfLatestToast());
        // No scanned path means the failure stopped before the media-scan step that would lead to
        // cropping.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
    }

    @Test
    public void plusCutsOutAPickedPhotoAndAddsItAsASticker() throws Exception {
        final Bird_ActivityBackgroundEditor editor = Robolectric.buildActivity(Bird_ActivityBackgroundEditor.class).setup().get();
        // Idling lets the editor's posted setup finish, so the sticker recorded next is the
        // starting one.
        shadowOf(Looper.getMainLooper()).idle();
        final Sticker first = editor.stickerView.getCurrentSticker();

        editor.findViewById(R.id.imgplus).performClick();
        // The shared helper answers the gallery pick the plus button started.
        Bird_MainActivityCutOutTest.answerPick(editor);
        // A different current sticker means the cut-out from the picked photo was added.
        waitFor(() -> editor.stickerView.getCurrentSticker() != first);

        // The shared check confirms that the new sticker's bitmap is a cut-out, and the progress
        // dialog must be closed by then.
        Bird_MainActivityCutOutTest.assertCutOut(((BitmapDrawable) ((DrawableSticker) editor.stickerView.getCurrentSticker()).getDrawable()).getBitmap());
        assertFalse(EditorState.progressDialog.isShowing());
    }
}
