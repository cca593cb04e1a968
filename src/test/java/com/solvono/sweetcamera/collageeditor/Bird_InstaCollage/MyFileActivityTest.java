/*
 * A Robolectric test of the saved-collage browser. It writes two pictures into "Sweet Camera
 * Collage" under Pictures, opens MyFileActivity, checks the order of rows, then taps the first
 * row's image and checks that ActivityOutput starts with that file in EditorState.
 */
package com.solvono.sweetcamera.collageeditor.Bird_InstaCollage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;

import com.solvono.sweetcamera.collageeditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import app.segment.EditorState;

import static com.solvono.sweetcamera.collageeditor.Activity.MyFileActivityTest.forgetFileProviderRoots;
import static com.solvono.sweetcamera.collageeditor.Activity.ScreenWait.nextStarted;
import static com.solvono.sweetcamera.collageeditor.Activity.MyFileActivityTest.picture;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyFileActivityTest {

    @Test
    public void listsCollagesNewestFirstAndTapOpensOutput() throws Exception {
        // Called before any file is made, as in the output tests.
        forgetFileProviderRoots();
        // As on a device, the public Pictures folder lies under the external storage root the
        // FileProvider shares.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // The folder the browser is expected to list.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Sweet Camera Collage");
        File old = picture(dir, "a.jpg", Color.BLUE, 1_000_000L);
        // b.png gets the larger last argument and is the one expected in the first row.
        File newest = picture(dir, "b.png", Color.RED, 2_000_000L);

        MyFileActivity browser = Robolectric.buildActivity(MyFileActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Both pictures are listed.
        assertEquals(2, browser.Rvfilelist.getAdapter().getItemCount());
        // a.jpg, with the smaller last argument, comes second.
        assertEquals(old, browser.files.get(1).file);

        // The click goes to the imgShape view inside row 0, not to the row itself.
        browser.Rvfilelist.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgShape).performClick();
        Intent next = nextStarted(browser);

        assertEquals(ActivityOutput.class.getName(), next.getComponent().getClassName());
        // The tapped row's file is handed on through EditorState.
        assertEquals(newest, EditorState.getInstance().imageFile);
    }
}
