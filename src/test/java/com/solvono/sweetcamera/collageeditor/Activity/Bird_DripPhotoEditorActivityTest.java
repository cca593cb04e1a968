/*
 * Robolectric tests for the drip-effect screen. Before each test a 100x100 photo with a red square
 * on white goes into EditorState and the local server is started. On startup the screen uploads
 * the photo and receives a mask, replaces EditorState's bitmap with the cut-out and draws the
 * result with a drip band below it. The tests pick colours, drip shapes and backgrounds from the
 * tab lists, drag the drip, and hand the result to the editor. They also cover a missing endpoint,
 * an unreachable ping host and an HTML reply, where the uncut photo is shown with a try-again
 * dialog. Some tests point system properties at other URLs and call StandInServer.start() again in
 * their finally blocks.
 */
package com.solvono.sweetcamera.collageeditor.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvono.sweetcamera.collageeditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import app.segment.EditorState;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Bird_DripPhotoEditorActivityTest {

    /**
     * Kept so the failure tests can build URLs from its base address.
     */
    private StandInServer server;

    /** The menu's hand-off: a 100x100 photo, a red square (30..70, 20..60) on white. */
    @Before
    public void pickPhoto() throws Exception {
        server = StandInServer.start();
        Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(Color.WHITE);
        // The clip limits the second drawColor to the square from x 30..70 and y 20..60.
        canvas.clipRect(30, 20, 70, 60);
        canvas.drawColor(Color.RED);
        EditorState.getInstance().bitmap = photo;
    }

    /** Starts the screen and waits until the cut-out upload has been answered. */
    private static Bird_DripPhotoEditorActivity startAndUpload() throws Exception {
        Bird_DripPhotoEditorActivity screen = Robolectric.buildActivity(Bird_DripPhotoEditorActivity.class).setup().get();
        // The progress layout stays visible until the upload has been answered.
        View progress = screen.findViewById(R.id.rlProgress);
        // The reply is posted from off the main thread, so the loop alternates idling with 10 ms
        // sleeps, up to about 10 s. The assertion fails if the progress layout is still showing
        // after that.
        for (int i = 0; i < 1000 && progress.getVisibility() == View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(View.GONE, progress.getVisibility());
        return screen;
    }

    private static void settle() {
        // 100 ms of looper time covers the redraws posted after a tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static Bitmap shown(Bird_DripPhotoEditorActivity screen, int id) {
        return ((BitmapDrawable) ((ImageView) screen.findViewById(id)).getDrawable()).getBitmap();
    }

    /** Taps a tab (the ripple layout hands its click listener to its child) and an item of its list. */
    private static void pick(Bird_DripPhotoEditorActivity screen, int tab, int list, int position) {
        ((ViewGroup) screen.findViewById(tab)).getChildAt(0).performClick();
        settle();
        ((RecyclerView) screen.findViewById(list)).findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
    }

    @Test
    public void cutOutDripColourBackgroundThenEditor() throws Exception {
        Bird_DripPhotoEditorActivity screen = startAndUpload();
        // The server's mask cut the square out; the picture shows it with a white drip below.
        assertEquals(0, Color.alpha(EditorState.getInstance().bitmap.getPixel(5, 5)));
        // In the drawn picture, the square stays red at row 40, row 65 below it is a transparent
        // gap, and the white drip appears at row 88.
        assertEquals(Color.RED, shown(screen, R.id.img).getPixel(50, 40));
        assertEquals(Color.WHITE, shown(screen, R.id.img).getPixel(50, 88));
        assertEquals(0, Color.alpha(shown(screen, R.id.img).getPixel(50, 65)));

        // Colour item 2 paints the background and recolours the drip, both across the middle and
        // out to x 85 in the band.
        pick(screen, R.id.ivColor, R.id.rvColorLayout, 2);
        assertEquals(0xFFEC5252, shown(screen, R.id.ivDripBackground).getPixel(50, 50));
        assertEquals(0xFFEC5252, shown(screen, R.id.img).getPixel(50, 88));
        assertEquals(0xFFEC5252, shown(screen, R.id.img).getPixel(85, 88));

        // Another drip shape: narrower than the first one's full-width band.
        pick(screen, R.id.ivDrip, R.id.rvDripLayout, 1);
        assertEquals(0xFFEC5252, shown(screen, R.id.img).getPixel(50, 88));
        assertEquals(0, Color.alpha(shown(screen, R.id.img).getPixel(85, 88)));

        // A background picture; the drip turns white again.
        pick(screen, R.id.ivBackground, R.id.rvBackgroundLayout, 1);
        // Any opaque pixel that is neither the picked colour nor white shows that a background
        // picture replaced the plain colour.
        int background = shown(screen, R.id.ivDripBackground).getPixel(50, 50);
        assertTrue(background != 0xFFEC5252 && background != Color.WHITE && Color.alpha(background) == 255);
        assertEquals(Color.WHITE, shown(screen, R.id.img).getPixel(50, 88));
        assertEquals(Color.RED, shown(screen, R.id.img).getPixel(50, 40));

        View page = screen.findViewById(R.id.Rlscreen);
        screen.findViewById(R.id.ivDone).performClick();
        Intent next = ScreenWait.nextStarted(screen);
        assertEquals(Bird_ActivityEditor.class.getName(), next.getComponent().getClassName());
        Bitmap handed = EditorState.getInstance().bitmap;
        // The handed bitmap is twice the page's size in each direction, so (width, height) in it
        // is the page's centre, where the red square sits.
        assertEquals(2 * page.getWidth(), handed.getWidth());
        assertEquals(2 * page.getHeight(), handed.getHeight());
        assertEquals(Color.RED, handed.getPixel(page.getWidth(), page.getHeight()));
    }

    @Test
    public void draggingTheDripMovesIt() throws Exception {
        Bird_DripPhotoEditorActivity screen = startAndUpload();
        Bitmap before = shown(screen, R.id.img);
        assertEquals(0, Color.alpha(before.getPixel(50, 68)));
        assertEquals(0, Color.alpha(before.getPixel(50, 82)));
        View handle = screen.findViewById(R.id.ivDripItem);
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y 50 and then moves to 40 and 30.
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, 40, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t + 15, MotionEvent.ACTION_MOVE, 50, 30, 0));
        // The drag matrix took both steps.
        float[] values = new float[9];
        screen.imageMatrix.getValues(values);
        // The matrix translation sums both moves: 10 + 10 = 20 px upward.
        assertEquals(-20, values[Matrix.MTRANS_Y], 0.01f);
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 50, 30, 0));
        // The drip band rose 20 px, and the space below the drip is filled in its colour.
        Bitmap moved = shown(screen, R.id.img);
        // After the release the band has moved up 20 px, so rows 68 and 82, transparent before,
        // are now white.
        assertEquals(Color.WHITE, moved.getPixel(50, 68));
        assertEquals(Color.WHITE, moved.getPixel(50, 82));
        assertEquals(Color.RED, moved.getPixel(50, 40));
    }

    @Test
    public void failedCutOutShowsPhotoAndTryAgainCloses() throws Exception {
        // A path the server does not serve makes the cut-out request fail; the uncut photo keeps
        // its white corner.
        System.setProperty("grabcut.url", server.base() + "/missing");
        try {
            Bird_DripPhotoEditorActivity screen = startAndUpload();
            assertEquals(Color.WHITE, shown(screen, R.id.img).getPixel(5, 5));
            Dialog tryAgain = ShadowDialog.getLatestDialog();
            assertTrue(tryAgain.isShowing());
            // The try-again button closes the screen.
            tryAgain.findViewById(R.id.tvTry).performClick();
            assertTrue(screen.isFinishing());
        } finally {
            StandInServer.start();
        }
    }

    @Test
    public void unreachableNetworkShowsPhotoAndTryAgain() throws Exception {
        // A name under .invalid cannot resolve, so the reachability check fails before any upload.
        System.setProperty("ping.host", "no-such-host.invalid");
        try {
            Bird_DripPhotoEditorActivity screen = startAndUpload();
            assertEquals(Color.WHITE, shown(screen, R.id.img).getPixel(5, 5));
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            StandInServer.start();
        }
    }

    /** A server that answers every request with 200 and an HTML page, as a busy service may. */
    public static HttpServer errorPage() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from getAddress().
        HttpServer page = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        page.createContext("/", exchange -> {
            // The upload body is read in full before replying, then the page is sent with its
            // exact length.
            exchange.getRequestBody().readAllBytes();
            byte[] body = "<html>busy</html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        page.start();
        return page;
    }

    @Test
    public void pageInsteadOfMaskShowsPhotoAndTryAgain() throws Exception {
        HttpServer page = errorPage();
        System.setProperty("grabcut.url", "http://127.0.0.1:" + page.getAddress().getPort() + "/");
        try {
            Bird_DripPhotoEditorActivity screen = startAndUpload();
            // With a page where a mask should be, the photo is drawn uncut, so the red square
            // still shows.
            assertEquals(Color.RED, shown(screen, R.id.img).getPixel(50, 40));
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // stop(0) shuts the page server down without waiting for open exchanges.
            page.stop(0);
            StandInServer.start();
        }
    }

    @Test
    public void backAsksBeforeDiscarding() throws Exception {
        Bird_DripPhotoEditorActivity screen = startAndUpload();
        // Back opens a discard dialog; "no" dismisses it and leaves the screen open.
        screen.findViewById(R.id.ivBack).performClick();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to discard?", ((TextView) exit.findViewById(R.id.txt)).getText().toString());
        exit.findViewById(R.id.no).performClick();
        assertFalse(exit.isShowing());
        assertFalse(screen.isFinishing());

        screen.findViewById(R.id.ivBack).performClick();
        // A second back and "yes" finishes the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertTrue(screen.isFinishing());
    }
}
