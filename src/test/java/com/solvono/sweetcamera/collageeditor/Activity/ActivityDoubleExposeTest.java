package com.solvono.sweetcamera.collageeditor.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solvono.sweetcamera.collageeditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.segment.EditorState;

@RunWith(RobolectricTestRunner.class)
public class ActivityDoubleExposeTest {

    @Test
    public void showsEditorBitmapAndBanner() {
        Bitmap picture = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        // The screen reads its picture from EditorState, so it must be set before the screen is
        // built.
        EditorState.getInstance().bitmap = picture;

        ActivityDoubleExpose screen = Robolectric.buildActivity(ActivityDoubleExpose.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The screen shows the same bitmap object it was given, not a copy.
        assertSame(picture, ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.img)).getDrawable()).getBitmap());
        // Exactly one banner is put in its container.
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.native_ad_containerbanner)).getChildCount());
    }
}
