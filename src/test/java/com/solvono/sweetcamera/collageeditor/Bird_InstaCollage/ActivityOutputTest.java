/*
 * Robolectric tests of the output screen's share buttons. start() calls forgetFileProviderRoots,
 * writes a magenta picture into "Sweet Camera" under external storage, stores it as EditorState's
 * imageFile and launches ActivityOutput. Each test clicks one button and checks the started intent
 * or the toast.
 */
package com.solvono.sweetcamera.collageeditor.Bird_InstaCollage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.solvono.sweetcamera.collageeditor.Activity.MyFileActivityTest;
import com.solvono.sweetcamera.collageeditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;

import app.segment.EditorState;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityOutputTest {

    private ActivityOutput start() throws Exception {
        MyFileActivityTest.forgetFileProviderRoots();
        // The screen shows the file set in EditorState, so it must be set before the activity is
        // built.
        EditorState.getInstance().imageFile = MyFileActivityTest.picture(
                new File(Environment.getExternalStorageDirectory(), "Sweet Camera"), "out.jpg", Color.MAGENTA, 1000L);
        ActivityOutput output = Robolectric.buildActivity(ActivityOutput.class).setup().get();
        // Runs the main-thread work posted during setup before any click.
        shadowOf(Looper.getMainLooper()).idle();
        return output;
    }

    @Test
    public void shareSendsPngStreamThroughContentUri() throws Exception {
        ActivityOutput output = start();

        output.findViewById(R.id.Slshare).performClick();

        // The chooser is started for a result with request code 33.
        ShadowActivity.IntentForResult chooser = shadowOf(output).getNextStartedActivityForResult();
        assertEquals(33, chooser.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        // The real SEND intent is carried inside the chooser as EXTRA_INTENT.
        Intent send = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // A content Uri from the app's FileProvider authority, not a file path.
        assertEquals("content", stream.getScheme());
        assertEquals("com.solvono.sweetcamera.collageeditor.provider", stream.getAuthority());
        // The Uri reads back the shown file.
        try (InputStream in = output.getContentResolver().openInputStream(stream)) {
            // Decoding the stream proves the Uri resolves to the shown magenta file.
            assertEquals(Color.MAGENTA, BitmapFactory.decodeStream(in).getPixel(1, 1));
        }
    }

    @Test
    public void shareToMissingAppShowsToast() throws Exception {
        ActivityOutput output = start();
        // With activity checking on, startActivity throws when nothing resolves the intent, as
        // with WhatsApp not installed here.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        output.findViewById(R.id.Slwhtsup).performClick();

        assertEquals("Whatsapp App not found.Please intsall it", ShadowToast.getTextOfLatestToast());
        // The failed start leaves no recorded activity.
        assertEquals(null, shadowOf(output).getNextStartedActivity());
    }
}
