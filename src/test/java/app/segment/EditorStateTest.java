package app.segment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.solvono.sweetcamera.collageeditor.Activity.Bird_DripPhotoEditorActivityTest;
import com.solvono.sweetcamera.collageeditor.Activity.ScreenWait;
import com.solvono.sweetcamera.collageeditor.BaseActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorStateTest {

    @Test
    public void segmentationOfMissingFileReportsFailureOnceAndClosesDialog() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        final List<Boolean> results = new ArrayList<>();

        EditorState.requestSegmentation(new EditorState.EditorCallback() {
            @Override
            public void onResult(boolean result) {
                results.add(result);
            }
        }, activity.getCacheDir() + "/no-such-photo.jpg", activity);
        // The failure is posted to the main thread, so the queue has to run before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.size());
        assertFalse(results.get(0));
        // The callback is cleared after its one answer, so it can't be called twice.
        assertNull(EditorState.callback);
        assertFalse(EditorState.progressDialog.isShowing());
    }

    @Test
    public void segmentationAnsweredWithAPageReportsFailure() throws Exception {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // With a picture and a readable file in place, only the server's answer can make this
        // fail.
        EditorState.getInstance().bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        File photo = new File(activity.getCacheDir(), "photo.jpg");
        // The file only needs to exist; its bytes are not a photo.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        HttpServer page = Bird_DripPhotoEditorActivityTest.errorPage();
        // segment.url sends the request to the local error page. It is cleared in finally so later
        // tests get the usual address.
        System.setProperty("segment.url", "http://127.0.0.1:" + page.getAddress().getPort() + "/");
        final List<Boolean> results = new ArrayList<>();
        try {
            EditorState.requestSegmentation(results::add, photo.getPath(), activity);
            // The answer comes from another thread, so the test polls instead of idling the looper
            // once.
            ScreenWait.waitFor(() -> !results.isEmpty());
        } finally {
            page.stop(0);
            System.clearProperty("segment.url");
        }
        assertEquals(1, results.size());
        assertFalse(results.get(0));
        assertFalse(EditorState.progressDialog.isShowing());
    }
}
