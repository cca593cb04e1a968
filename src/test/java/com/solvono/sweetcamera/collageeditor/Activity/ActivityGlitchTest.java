package com.solvono.sweetcamera.collageeditor.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mlsdev.rximagepicker.HiddenActivity;
import com.solvono.sweetcamera.collageeditor.R;
import com.solvono.sweetcamera.collageeditor.Utils.FB_Google_Intertitial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Timer;

import app.collage.listeners.InterstitialPollTask;
import app.segment.EditorState;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityGlitchTest {

    /** An 80x60 photo: green left half, blue right half. */
    private static Bitmap photo() {
        // The sharp green/blue edge at x = 40 is what shows the RGB shift.
        Bitmap photo = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        for (int y = 0; y < 60; y++) {
            for (int x = 40; x < 80; x++) {
                photo.setPixel(x, y, Color.BLUE);
            }
        }
        return photo;
    }

    /** Picks the photo from the gallery through the menu's glitch entry and opens the screen it starts. */
    private static ActivityGlitch openFromMenu() throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Bird_MainActivity menu = Robolectric.buildActivity(Bird_MainActivity.class).setup().get();
        menu.glitcheffect(null);
        HiddenActivity picker = Robolectric.buildActivity(HiddenActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        Intent pick = shadowOf(picker).getNextStartedActivityForResult().intent;
        // The gallery's answer is handed back as if the user picked the PNG.
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(menu).getNextStartedActivity();
        // The latest start comes first; the picker's gallery request is still queued behind it.
        shadowOf(menu).clearNextStartedActivities();
        assertEquals(ActivityGlitch.class.getName(), open.getComponent().getClassName());
        ActivityGlitch glitch = Robolectric.buildActivity(ActivityGlitch.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return glitch;
    }

    @Test
    public void pickedPhotoTakesEffectAndGoesToEditor() throws Exception {
        ActivityGlitch glitch = openFromMenu();
        ImageView shown = glitch.findViewById(R.id.imgGlitch);
        // PNG is lossless, so the decoded picture matches the photo pixel for pixel.
        assertTrue(((BitmapDrawable) shown.getDrawable()).getBitmap().sameAs(photo()));
        assertEquals(View.VISIBLE, glitch.glitchView.getVisibility());

        // RGB shift: each pixel takes red from 2 px right and blue from 2 px left, so the first
        // blue column, with green on its left, turns black.
        RecyclerView effects = glitch.findViewById(R.id.rvEffects);
        // Cell 0 is the plain picture, and cell 1 is the RGB shift.
        effects.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap result = ((BitmapDrawable) shown.getDrawable()).getBitmap();
        assertEquals(Color.BLACK, result.getPixel(40, 10));
        // At x = 60, red comes from x = 62 and blue from x = 58. Both are blue pixels, so the
        // colour stays blue.
        assertEquals(Color.BLUE, result.getPixel(60, 10));
        // Only the chosen cell shows its marker.
        assertEquals(View.GONE, effects.getChildAt(0).findViewById(R.id.img_main1).getVisibility());
        assertEquals(View.VISIBLE, effects.getChildAt(1).findViewById(R.id.img_main1).getVisibility());
        assertEquals(Color.WHITE, ((TextView) effects.getChildAt(1).findViewById(R.id.tv_name)).getCurrentTextColor());

        // The hint slides in, waits and slides out, then leaves the layout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, glitch.glitchView.getVisibility());

        glitch.findViewById(R.id.imgDone).performClick();
        Intent next = ScreenWait.nextStarted(glitch);
        assertEquals(Bird_ActivityEditor.class.getName(), next.getComponent().getClassName());
        // The editor gets the very bitmap on screen.
        assertSame(result, EditorState.getInstance().bitmap);
        assertTrue(glitch.isFinishing());
    }

    /** With an interstitial on screen, done waits for its dismissal, then goes on and clears the flags. */
    @Test
    public void doneWaitsForAShownInterstitial() throws Exception {
        ActivityGlitch glitch = openFromMenu();
        // The task is run by hand here, so its timer is never started.
        InterstitialPollTask poll = new InterstitialPollTask(glitch, new Timer());
        FB_Google_Intertitial.adShown = true;
        FB_Google_Intertitial.adDismissed = false;
        // While the ad is shown and not dismissed, nothing starts and the screen stays.
        poll.run();
        assertNull(shadowOf(glitch).getNextStartedActivity());
        assertFalse(glitch.isFinishing());

        FB_Google_Intertitial.adDismissed = true;
        poll.run();
        assertEquals(Bird_ActivityEditor.class.getName(), shadowOf(glitch).getNextStartedActivity().getComponent().getClassName());
        assertTrue(glitch.isFinishing());
        // Both flags are reset, so the next screen does not see a stale ad.
        assertFalse(FB_Google_Intertitial.adShown || FB_Google_Intertitial.adDismissed);
    }

    /** Each effect keeps the size and the source, gives the same picture every time, and follows its rule. */
    @Test
    public void effectsFollowTheirRules() {
        Bitmap source = Bitmap.createBitmap(40, 24, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 24; y++) {
            for (int x = 0; x < 40; x++) {
                // Red and blue change with every column, so a slid line can be matched to only one
                // offset.
                source.setPixel(x, y, Color.rgb(60 + 4 * x, 60 + 5 * y, 200 - 3 * x));
            }
        }
        // The copy proves that no effect draws into the source.
        Bitmap copy = source.copy(Bitmap.Config.ARGB_8888, false);
        Bitmap[] out = new Bitmap[ActivityGlitch.EFFECTS.length];
        for (int e = 0; e < out.length; e++) {
            out[e] = ActivityGlitch.renderEffect(source, e);
            // Each effect is deterministic; noise included, two runs are equal.
            assertTrue(out[e].sameAs(ActivityGlitch.renderEffect(source, e)));
            // Only effect 0 leaves the picture unchanged.
            assertEquals(e == 0, out[e].sameAs(source));
        }
        assertTrue(source.sameAs(copy));

        for (int y = 0; y < 24; y++) {
            // -1 means no offset has matched yet.
            int shift = -1;
            for (int x = 0; x < 40; x++) {
                int p = source.getPixel(x, y);
                // RGB shift by 2, clamped at the edges.
                int rgb = out[1].getPixel(x, y);
                // Columns past the edge take the last column. At x = 38, red comes from x = 39,
                // not x = 40.
                assertEquals(Color.red(source.getPixel(Math.min(39, x + 2), y)), Color.red(rgb));
                assertEquals(Color.green(p), Color.green(rgb));
                assertEquals(Color.blue(source.getPixel(Math.max(0, x - 2), y)), Color.blue(rgb));
                // Scan lines: odd lines at 11/20 brightness.
                assertEquals(y % 2 == 0 ? p : Color.rgb(Color.red(p) * 11 / 20, Color.green(p) * 11 / 20, Color.blue(p) * 11 / 20), out[3].getPixel(x, y));
                // Pixelate: 2x2 blocks take the colour of their lower right pixel.
                assertEquals(source.getPixel(x / 2 * 2 + 1, y / 2 * 2 + 1), out[4].getPixel(x, y));
                // Noise: the same change, at most 40, on all three channels.
                int n = Color.red(out[5].getPixel(x, y)) - Color.red(p);
                assertTrue(Math.abs(n) <= 40);
                // The sum is the source value plus n on each channel. For example, (100, 120, 140)
                // with n = -20 gives (80, 100, 120).
                assertEquals(Color.rgb(Color.red(p) + n, Color.green(p) + n, Color.blue(p) + n), out[5].getPixel(x, y));
            }
            // Slices: each line is its source line slid sideways, wrapping round.
            for (int s = 0; s < 40 && shift < 0; s++) {
                boolean match = true;
                for (int x = 0; x < 40 && match; x++) {
                    // The offset wraps round: with s = 5, column 37 takes column 2.
                    match = out[2].getPixel(x, y) == source.getPixel((x + s) % 40, y);
                }
                shift = match ? s : -1;
            }
            // Offset 0, an unmoved line, also passes.
            assertTrue(shift >= 0);
        }
    }
}
