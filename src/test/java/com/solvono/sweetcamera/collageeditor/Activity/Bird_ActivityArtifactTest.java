/*
 * Tests for the filter screen. A 64x48 photo (red left half, blue right half) is written to
 * external storage and handed over as both EditorState.imageUri and bitmap. Tapping a strip entry
 * above 0 gets a filtered picture from StandInServer, and entry 0 restores the photo. Done passes
 * the shown picture, doubled in size, to the editor. The error test points the system property
 * filters.url at a path the server does not serve.
 */
package com.solvono.sweetcamera.collageeditor.Activity;

import static com.solvono.sweetcamera.collageeditor.Activity.ScreenWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvono.sweetcamera.collageeditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import app.segment.EditorState;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Bird_ActivityArtifactTest {

    /**
     * Kept so the error test can build a failing filter address from its base().
     */
    private StandInServer server;

    /** The menu's hand-off: a picked 64x48 photo (red left half, blue right half) as Uri and bitmap. */
    @Before
    public void pickPhoto() throws Exception {
        server = StandInServer.start();
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(Color.RED);
        // Clipping to x 32..64 limits the blue fill to the right half, leaving x < 32 red.
        canvas.clipRect(32, 0, 64, 48);
        canvas.drawColor(Color.BLUE);
        File file = new File(Environment.getExternalStorageDirectory(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        EditorState.imageUri = Uri.fromFile(file);
        EditorState.getInstance().bitmap = photo;
    }

    /**
     * Reads the picture with the current filter applied, that is, what the screen displays.
     */
    private static Bitmap shown(Bird_ActivityArtifact screen) {
        return ((GPUImageView) screen.findViewById(R.id.img)).getGPUImage().getBitmapWithFilterApplied();
    }

    private static void tapFilter(Bird_ActivityArtifact screen, int position) {
        RecyclerView list = screen.findViewById(R.id.rvFilterList);
        // Needs the row at that position to be laid out, so callers idle the main looper first.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.imgArtist).performClick();
    }

    @Test
    public void filterFromServerThenOriginalThenEditor() throws Exception {
        Bird_ActivityArtifact screen = Robolectric.buildActivity(Bird_ActivityArtifact.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.RED, shown(screen).getPixel(5, 24));
        // The strip: the first filter thumbnail shows the photo itself.
        RecyclerView strip = screen.findViewById(R.id.rvFilterList);
        ImageView original = strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgArtist);
        waitFor(() -> original.getDrawable() != null);
        // The first thumbnail shows the unfiltered photo, red at (2,37) in its own bitmap.
        assertEquals(Color.RED, ((BitmapDrawable) original.getDrawable()).getBitmap().getPixel(2, 37));

        tapFilter(screen, 1);
        // A width other than 64 signals that the server's result has replaced the photo.
        waitFor(() -> shown(screen).getWidth() != 64);
        Bitmap filtered = shown(screen);
        // The server filtered the uploaded picture, fitted into 1024x1024.
        assertEquals(1024, filtered.getWidth());
        // Fitting 64x48 into 1024x1024 scales by 1024/64 = 16, so the height is 48 x 16 = 768.
        assertEquals(768, filtered.getHeight());
        // Pixel (100,384) maps back to about (6,24) in the photo, inside the red half, so a
        // changed colour shows the filter took effect.
        assertNotEquals(Color.RED, filtered.getPixel(100, 384));

        tapFilter(screen, 0);
        // Entry 0 restores the photo without waiting for a server reply.
        assertEquals(64, shown(screen).getWidth());
        assertEquals(Color.RED, shown(screen).getPixel(5, 24));

        // Filters apply to the photo, not to the picture on screen: the same filter gives the same result.
        tapFilter(screen, 1);
        waitFor(() -> shown(screen).getWidth() == 1024);
        // An identical pixel shows the filter was applied to the original photo again, not stacked
        // on the filtered picture.
        assertEquals(filtered.getPixel(100, 384), shown(screen).getPixel(100, 384));

        screen.findViewById(R.id.imgDone).performClick();
        Intent next = ScreenWait.nextStarted(screen);
        assertEquals(Bird_ActivityEditor.class.getName(), next.getComponent().getClassName());
        // The editor gets the filtered picture at twice its size.
        Bitmap handed = EditorState.getInstance().bitmap;
        // 2 x 1024 = 2048, and the doubled coordinates (200,768) correspond to (100,384).
        assertEquals(2048, handed.getWidth());
        assertEquals(filtered.getPixel(100, 384), handed.getPixel(200, 768));
    }

    @Test
    public void filterServerErrorShowsToast() throws Exception {
        // Only the filter address is redirected, so the screen itself still loads normally.
        System.setProperty("filters.url", server.base() + "/missing/");
        try {
            Bird_ActivityArtifact screen = Robolectric.buildActivity(Bird_ActivityArtifact.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            tapFilter(screen, 1);
            waitFor(() -> ShadowToast.getLatestToast() != null);
            assertEquals("Please Check Internet Connection !!", ShadowToast.getTextOfLatestToast());
            // After the failure the screen still shows the unfiltered photo.
            assertEquals(Color.RED, shown(screen).getPixel(5, 24));
        } finally {
            // Called in finally so it runs even when an assertion above fails.
            StandInServer.start();
        }
    }
}
