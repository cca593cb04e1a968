package app.segment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solvono.sweetcamera.collageeditor.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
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
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.size());
        assertFalse(results.get(0));
        assertNull(EditorState.callback);
        assertFalse(EditorState.progressDialog.isShowing());
    }
}
