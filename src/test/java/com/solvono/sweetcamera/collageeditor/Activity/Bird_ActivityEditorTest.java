/*
 * Robolectric tests that drive the photo editor screen through its tool strip: text, emoji,
 * sticker catalogue, blender, frame, save and the exit dialog. They check what the user would see,
 * through drawn pixels, view visibility and started intents. The editor takes its photo from the
 * EditorState singleton, and putPhoto refills that singleton before each test. The sticker and
 * emoji tests call StandInServer.start() before building the editor, then poll with waitFor until
 * the network results have reached the main looper. Some static state lives across tests, such as
 * Bird_ActivityEditor.selectedTool and EditorState.progressDialog, so a test sees whatever the
 * previous one left there unless putPhoto resets it.
 */
package com.solvono.sweetcamera.collageeditor.Activity;

import static com.solvono.sweetcamera.collageeditor.Activity.ScreenWait.waitFor;
import static com.solvono.sweetcamera.collageeditor.Activity.Bird_ActivityColorSplashTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.solvono.sweetcamera.collageeditor.Bird_InstaCollage.ActivityOutput;
import com.solvono.sweetcamera.collageeditor.R;
import com.xiaopo.flying.sticker.DrawableSticker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import app.collage.EditorAssets;
import app.segment.EditorState;
import app.sticker.TextSticker;
import server.StandInServer;

/**
 * Native graphics mode makes Canvas drawing and getPixel work on real pixels, which the colour and
 * JPEG checks below depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Bird_ActivityEditorTest {

    /**
     * The exact bitmap instance handed to the editor, so the first test can compare the shown
     * drawable to it by identity.
     */
    private Bitmap photo;

    /** A 200x100 photo: red left half, blue right half. */
    @Before
    public void putPhoto() {
        // A 2:1 photo, so a screen layout fitted to it should come out twice as wide as it is
        // tall.
        photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        // The whole bitmap is painted red first, then columns 100..199 are overwritten with blue.
        // The save test samples (50,50) and (150,50), one point in each half.
        new Canvas(photo).drawColor(Color.RED);
        for (int y = 0; y < 100; y++) {
            for (int x = 100; x < 200; x++) {
                photo.setPixel(x, y, Color.BLUE);
            }
        }
        // The editor is started with no extras, so the photo can only reach it through the
        // EditorState singleton.
        EditorState.getInstance().bitmap = photo;
        // Clears the static category list and pending callback so that categories loaded or a load
        // left running by an earlier test cannot leak in. The failing-service test waits for
        // callback to return to null.
        EditorState.stickerCategories = new ArrayList<>();
        EditorState.callback = null;
    }

    /** Starts the editor as the features do and lets the photo fragment fit the screen. */
    private Bird_ActivityEditor start() {
        // setup() takes the activity through create, start and resume and makes it visible.
        Bird_ActivityEditor editor = Robolectric.buildActivity(Bird_ActivityEditor.class).setup().get();
        // Runs main-looper tasks posted during startup with delays of up to 200 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // A fresh layout pass, run by the idle below, lets Rlscreen take its fitted size before
        // the tests measure it.
        editor.findViewById(R.id.Rlscreen).requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    /**
     * Position is a child index of the tool RecyclerView, which matches the adapter position only
     * while the list is unscrolled. In these tests 0 opens text, 1 emoji, 2 the sticker catalogue,
     * 3 the blender list and 4 the frame list.
     */
    private static void clickTool(Bird_ActivityEditor editor, int position) {
        RecyclerView tools = editor.findViewById(R.id.rvTools);
        tools.getChildAt(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts only exact ARGB matches, so anti-aliased edge pixels are left out; callers use it as
     * a loose check that some shape was drawn in a colour.
     */
    private static int countPixels(Bitmap bitmap, int color) {
        int n = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (bitmap.getPixel(x, y) == color) n++;
            }
        }
        return n;
    }

    @Test
    public void showsThePhotoFittedToTheScreen() {
        Bird_ActivityEditor editor = start();

        ImageView shown = editor.findViewById(R.id.img);
        assertEquals(photo, ((BitmapDrawable) shown.getDrawable()).getBitmap());
        View screen = editor.findViewById(R.id.Rlscreen);
        // A 2 px tolerance absorbs rounding when the 2:1 ratio is turned into whole pixels.
        assertEquals(screen.getWidth(), 2 * screen.getHeight(), 2);
        assertEquals(((View) screen.getParent()).getWidth(), screen.getWidth());
    }

    @Test
    public void textStickerTakesTextSizeColourAndAlignment() {
        Bird_ActivityEditor editor = start();
        // The text tool adds a TextSticker and makes it the current sticker; selectedTool becomes
        // 1 and the first tool's tab marker shows.
        clickTool(editor, 0);
        TextSticker text = (TextSticker) editor.stickerView.getCurrentSticker();
        assertEquals(1, Bird_ActivityEditor.selectedTool);
        assertEquals(View.VISIBLE, ((RecyclerView) editor.findViewById(R.id.rvTools)).getChildAt(0).findViewById(R.id.tvtab).getVisibility());

        ((EditText) editor.findViewById(R.id.edttext)).setText("Hi");
        // The height is taken before resizing, so the later check can show that a larger text size
        // makes the sticker taller.
        int height = text.getHeight();
        ((SeekBar) editor.findViewById(R.id.seekbartextsize)).setProgress(60);
        editor.findViewById(R.id.llTextColor).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView colors = editor.findViewById(R.id.Rvcolorlist);
        // Picks the seventh colour card, which must equal EditorAssets.colors[6].
        colors.getChildAt(6).findViewById(R.id.cardfont).performClick();
        // One click moves the alignment from normal to centre; later clicks go on to opposite and
        // then back to normal.
        editor.findViewById(R.id.llTextalign).performClick();

        assertEquals("Hi", text.text);
        assertEquals(60 * editor.getResources().getDisplayMetrics().density, text.paint.getTextSize(), 0.01f);
        assertTrue(text.getHeight() > height);
        assertEquals(EditorAssets.colors[6], text.textColor);
        assertEquals(Layout.Alignment.ALIGN_CENTER, text.alignment);
        // Renders the screen layout into an off-screen bitmap. More than 20 exact-colour pixels
        // show that the text was really drawn in the chosen colour.
        Bitmap screen = Bitmap.createBitmap(editor.screenLayout.getWidth(), editor.screenLayout.getHeight(), Bitmap.Config.ARGB_8888);
        editor.screenLayout.draw(new Canvas(screen));
        assertTrue(countPixels(screen, EditorAssets.colors[6]) > 20);

        // The done button first closes the panel (it saves only with no panel open).
        editor.findViewById(R.id.imgDone).performClick();
        // With a panel open, done only closes it and resets selectedTool to 0; no output activity
        // is started.
        assertEquals(View.GONE, editor.findViewById(R.id.flPanel).getVisibility());
        assertEquals(0, Bird_ActivityEditor.selectedTool);
        assertEquals(null, shadowOf(editor).getNextStartedActivity());

        // The align tool goes on round; the sticker colour bar colours the selected text too.
        clickTool(editor, 0);
        // Once the colour panel is up, the down arrow shows.
        editor.findViewById(R.id.llTextColor).performClick();
        // Asks the slide animation for its state at time 0 and at its full duration so it reaches
        // its end and its end callback can fire. The idle then runs anything that callback posted.
        Animation slide = editor.findViewById(R.id.Llcolor).getAnimation();
        slide.getTransformation(0, new Transformation());
        slide.getTransformation(slide.getDuration(), new Transformation());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.imgdown).getVisibility());
        editor.findViewById(R.id.llTextalign).performClick();
        assertEquals(Layout.Alignment.ALIGN_OPPOSITE, text.alignment);
        editor.findViewById(R.id.llTextalign).performClick();
        assertEquals(Layout.Alignment.ALIGN_NORMAL, text.alignment);
        // The seek bar row is forced visible and laid out so the colour bar has a width to touch.
        editor.seekbarLayout.setVisibility(View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idle();
        View bar = editor.findViewById(R.id.colorSeekBar);
        // A down at the bar's horizontal centre. The text sticker is still selected, so the picked
        // colour goes to its text colour.
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, 5);
        assertEquals(Color.rgb(0, 255, 128), text.textColor);
    }

    @Test
    public void stickerPickedInTheCatalogueIsAdded() throws Exception {
        // The server is started before the editor so that the catalogue's requests have something
        // to answer them.
        StandInServer.start();
        Bird_ActivityEditor editor = start();
        clickTool(editor, 2);
        // Tool 2 starts the catalogue for a result; the recorded request carries the intent the
        // editor built.
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(ActivityStickerCategory.class.getName(), request.intent.getComponent().getClassName());

        // The catalogue is built from that same intent, as the system would do.
        ActivityController<ActivityStickerCategory> screen = Robolectric.buildActivity(ActivityStickerCategory.class, request.intent).setup();
        waitFor(() -> firstThumbnail(screen.get().viewPager) != null);
        // Turning the device rebuilds the screen, its pages included.
        screen.recreate();
        final ActivityStickerCategory catalogue = screen.get();
        waitFor(() -> firstThumbnail(catalogue.viewPager) != null);
        assertEquals("love", catalogue.tabLayout.getTabAt(0).getText());
        firstThumbnail(catalogue.viewPager).performClick();
        assertTrue(catalogue.isFinishing());
        // Robolectric does not deliver results by itself, so the catalogue's result code and
        // intent are handed to the editor by hand.
        shadowOf(editor).receiveResult(request.intent, shadowOf(catalogue).getResultCode(), shadowOf(catalogue).getResultIntent());

        assertStickerAdded(editor);
    }

    @Test
    public void emojiTabsLoadFromTheServiceAndAddTheTappedSticker() throws Exception {
        StandInServer.start();
        final Bird_ActivityEditor editor = start();
        // Tool 1 opens the emoji panel and loads its tabs from the service; the test expects two
        // tabs.
        clickTool(editor, 1);
        waitFor(() -> firstThumbnail(editor.viewPager) != null);
        assertEquals(View.VISIBLE, editor.emojiLayout.getVisibility());
        assertEquals(2, editor.tabLayout.getTabCount());

        firstThumbnail(editor.viewPager).performClick();

        assertStickerAdded(editor);
        assertEquals(View.GONE, editor.emojiLayout.getVisibility());
        // The bars under the photo act on the sticker: alpha, and a tint from the colour bar.
        DrawableSticker sticker = (DrawableSticker) editor.stickerView.getCurrentSticker();
        ((SeekBar) editor.findViewById(R.id.seekBarAlpha)).setProgress(100);
        long now = SystemClock.uptimeMillis();
        // A single down event at (0,1) on the colour bar tints the current sticker; the alpha
        // bar's progress of 100 becomes the drawable's alpha.
        editor.findViewById(R.id.colorSeekBar).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 1, 0));
        assertEquals(100, sticker.getDrawable().getAlpha());
        assertNotNull(sticker.getDrawable().getColorFilter());
    }

    @Test
    public void emojiWithTheServiceFailingShowsNoTabs() throws Exception {
        // Points the sticker URL at a path the server does not serve. The finally block calls
        // StandInServer.start() again, as the other failure tests do.
        System.setProperty("content.stickers.url", StandInServer.start().base() + "/no-such-service");
        try {
            Bird_ActivityEditor editor = start();
            clickTool(editor, 1);
            // The callback returns to null once the load attempt is over, even when it fails, so
            // waiting on it means the failure has been handled.
            waitFor(() -> EditorState.callback == null);

            assertEquals(View.GONE, editor.emojiLayout.getVisibility());
            assertFalse(EditorState.progressDialog.isShowing());
            assertEquals(0, EditorState.stickerCategories.size());
        } finally {
            StandInServer.start();
        }
    }

    @Test
    public void blenderOverlayTakesTheAlphaBarAndFrameIsLaidOver() {
        Bird_ActivityEditor editor = start();
        clickTool(editor, 3);
        ((RecyclerView) editor.findViewById(R.id.rvCropList)).getChildAt(1).findViewById(R.id.imgblend).performClick();
        ((SeekBar) editor.findViewById(R.id.seekBaralpha)).setProgress(8);
        assertNotNull(editor.blenderView.getDrawable());
        assertEquals(200, editor.blenderView.getImageAlpha());

        clickTool(editor, 4);
        // Switching to the frame tool hides the blender's alpha bar; frame item 0 lays a drawable
        // on imgFrame.
        assertEquals(View.GONE, editor.findViewById(R.id.seekBaralpha).getVisibility());
        ((RecyclerView) editor.findViewById(R.id.rvCropList)).getChildAt(0).findViewById(R.id.imgblend).performClick();
        assertNotNull(((ImageView) editor.findViewById(R.id.imgFrame)).getDrawable());
    }

    /** The first sticker of the "love" category (a 128x128 disc) is on the sticker view. */
    private static void assertStickerAdded(final Bird_ActivityEditor editor) throws Exception {
        // The sticker bitmap arrives asynchronously, so the test polls until a DrawableSticker is
        // current.
        waitFor(() -> editor.stickerView.getCurrentSticker() instanceof DrawableSticker);
        Bitmap sticker = ((BitmapDrawable) ((DrawableSticker) editor.stickerView.getCurrentSticker()).getDrawable()).getBitmap();
        // The expected disc is 128 px wide with an opaque centre at (64,64) and a transparent
        // corner at (1,1).
        assertEquals(128, sticker.getWidth());
        assertEquals(255, Color.alpha(sticker.getPixel(64, 64)));
        assertEquals(0, Color.alpha(sticker.getPixel(1, 1)));
        assertEquals(View.VISIBLE, editor.seekbarLayout.getVisibility());
        // The temporary download file has been removed by the time the sticker is on screen.
        assertFalse(editor.tempFile.exists());
    }

    private static View firstThumbnail(ViewPager pager) {
        // Idles first so pages and grid items posted to the looper can attach. Null (no adapter,
        // no page, or an empty grid) means not ready, and waitFor keeps polling.
        shadowOf(Looper.getMainLooper()).idle();
        if (pager.getAdapter() == null || pager.getChildCount() == 0) return null;
        RecyclerView grid = pager.getChildAt(0).findViewById(R.id.Rvthumbnails);
        return grid == null || grid.getChildCount() == 0 ? null : grid.getChildAt(0).findViewById(R.id.imgShape);
    }

    @Test
    public void saveWritesThePhotoAsJpegAndOpensTheOutput() {
        Bird_ActivityEditor editor = start();

        editor.findViewById(R.id.imgDone).performClick();

        // The JPEG goes into a folder named after the app under external storage.
        File folder = new File(Environment.getExternalStorageDirectory(), editor.getString(R.string.app_name));
        File saved = EditorState.getInstance().imageFile;
        assertEquals(folder, saved.getParentFile());
        assertTrue(saved.getName().endsWith(".jpg"));
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(200, jpeg.getWidth());
        // Height is allowed 1 px of rounding from the screen-sized render.
        assertEquals(100, jpeg.getHeight(), 1);
        int left = jpeg.getPixel(50, 50), right = jpeg.getPixel(150, 50);
        // JPEG is lossy, so the channels are checked against bounds instead of exact colours.
        assertTrue(Color.red(left) > 200 && Color.blue(left) < 60);
        assertTrue(Color.blue(right) > 200 && Color.red(right) < 60);
        Intent output = shadowOf(editor).getNextStartedActivity();
        assertEquals(ActivityOutput.class.getName(), output.getComponent().getClassName());
    }

    @Test
    public void exitDialogStaysSavesOrCloses() {
        Bird_ActivityEditor editor = start();

        // The back button opens the exit dialog; Stay dismisses it and the editor stays open.
        editor.findViewById(R.id.imgBack).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnStay).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(editor.isFinishing());

        // The system back press opens the same dialog; Save starts the output screen without
        // finishing the editor.
        editor.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSave).performClick();
        assertEquals(ActivityOutput.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertFalse(editor.isFinishing());

        // The third time, Exit closes the dialog and finishes the editor.
        editor.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnExit).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void aligningWithNoTextSelectedAsksForOne() {
        Bird_ActivityEditor editor = start();
        clickTool(editor, 0);
        TextSticker text = (TextSticker) editor.stickerView.getCurrentSticker();
        // A tap on the empty corner of the photo unselects the text.
        long now = SystemClock.uptimeMillis();
        // A down at (1,1) of the sticker view, far from the centred text, clears the selection.
        editor.stickerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));

        editor.findViewById(R.id.llTextalign).performClick();

        // With nothing selected, align shows this toast and the text keeps its normal alignment.
        assertEquals("Select a text first", ShadowToast.getTextOfLatestToast());
        assertEquals(Layout.Alignment.ALIGN_NORMAL, text.alignment);
    }
}
