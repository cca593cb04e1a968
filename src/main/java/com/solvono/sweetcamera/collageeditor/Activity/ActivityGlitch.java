package com.solvono.sweetcamera.collageeditor.Activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvono.sweetcamera.collageeditor.BaseActivity;
import com.solvono.sweetcamera.collageeditor.R;

import app.adapter.GlitchEffectAdapter;
import app.collage.listeners.AnimationChainListener;
import app.collage.listeners.BitmapInterstitialTask;
import app.collage.listeners.GlitchActionClickListener;
import app.collage.listeners.HideOnAnimationEndListener;

import java.util.Arrays;
import java.util.Random;

/**
 * Glitch screen: shows the photo GlitchLauncher left on the application object, redraws it with
 * the effect picked in the list, and on done hands the result to the photo editor.
 */
public class ActivityGlitch extends BaseActivity implements GlitchEffectAdapter.EffectChoiceListener {
    /** Effect names in list order; renderEffect switches on the same index. */
    public static final String[] EFFECTS = {"Original", "RGB Shift", "Slices", "Scan Lines", "Pixelate", "Noise", "VHS"};

    /** The hint shown over the effect list: slides in, waits, slides out, then is removed. */
    public View glitchView;
    public Animation animShow;
    public Animation animHide;

    public ImageView glitchImage;
    public RecyclerView effectsRecycler;
    public GlitchEffectAdapter effectAdapter;
    public Bitmap sourceBitmap;
    public Bitmap glitchBitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_glitch);
        // GlitchLauncher stored the picked photo on the application before starting this screen.
        sourceBitmap = app.bitmap;
        glitchImage = findViewById(R.id.imgGlitch);
        glitchView = findViewById(R.id.glitchView);
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.imgDone).setOnClickListener(new GlitchActionClickListener(this));

        effectsRecycler = findViewById(R.id.rvEffects);
        effectsRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // No glitch art ships, so every row shows the same thumbnail above its name.
        int[] thumbnails = new int[EFFECTS.length];
        Arrays.fill(thumbnails, R.drawable.place);
        effectAdapter = new GlitchEffectAdapter(this, Arrays.asList(EFFECTS), thumbnails);
        effectAdapter.callback = this;
        effectsRecycler.setAdapter(effectAdapter);
        // Shows the adapter's starting choice at once, so glitchBitmap is set before done can be
        // pressed.
        onEffectChosen(effectAdapter.selectedPosition);

        animShow = AnimationUtils.loadAnimation(this, R.anim.bottom_up);
        animHide = AnimationUtils.loadAnimation(this, R.anim.bottom_down);
        // Leaves the hint readable for a moment before it slides away.
        animHide.setStartOffset(1500L);
        animShow.setAnimationListener(new AnimationChainListener(this));
        animHide.setAnimationListener(new HideOnAnimationEndListener(this));
        // Starts the hint chain: the show listener and the hide listener take it from here.
        glitchView.startAnimation(animShow);
    }

    /**
     * Done: the picture as it is now goes to the editor, after the interstitial gate.
     */
    public void performAction() {
        // Sends the last rendered effect; sourceBitmap itself is never changed.
        runOnUiThread(new BitmapInterstitialTask(this, glitchBitmap));
    }

    @Override
    public void onEffectChosen(int position) {
        // Renders on the main thread each time an effect is picked, a full pass over every pixel.
        glitchBitmap = renderEffect(sourceBitmap, position);
        glitchImage.setImageBitmap(glitchBitmap);
    }

    /**
     * Draws effect number {@code effect} (an index into EFFECTS) of {@code source} into a new
     * bitmap, leaving the source as it is. The random parts use fixed seeds, so an effect always
     * gives the same picture.
     */
    public static Bitmap renderEffect(Bitmap source, int effect) {
        int w = source.getWidth();
        int h = source.getHeight();
        // Takes w*h ints: a 4000 x 3000 photo needs 12 million of them, 48 MB, on top of the two
        // bitmaps.
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        switch (effect) {
            case 1:
                // The shift is 1/40 of the width, at least 2: a 1080 px wide photo gives 27.
                pixels = rgbShift(pixels, w, h, Math.max(2, w / 40));
                break;
            case 2:
                pixels = slices(pixels, w, h, new Random(7));
                break;
            case 3:
                pixels = scanLines(pixels, w, h);
                break;
            case 4:
                // The block is 1/40 of the shorter side, at least 2: 1080 x 1920 gives 27.
                pixels = pixelate(pixels, w, h, Math.max(2, Math.min(w, h) / 40));
                break;
            case 5:
                pixels = noise(pixels, new Random(11));
                break;
            case 6:
                // Applies a smaller colour shift (1/60 of the width), then slices with seed 3,
                // then scan lines. The slices move the shifted colours, and the scan lines stay
                // straight over the moved bands.
                pixels = scanLines(slices(rgbShift(pixels, w, h, Math.max(2, w / 60)), w, h, new Random(3)), w, h);
                break;
            // 0 and any unknown index copy the pixels unchanged.
            default:
                break;
        }
        // Always ARGB_8888, whatever the source's config.
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /** Red comes from d pixels to the right, blue from d pixels to the left (clamped at the edges). */
    static int[] rgbShift(int[] in, int w, int h, int d) {
        int[] out = new int[in.length];
        for (int y = 0; y < h; y++) {
            int row = y * w;
            for (int x = 0; x < w; x++) {
                // Clamped at the edges: the last d columns all take the rightmost pixel's red.
                int red = in[row + Math.min(w - 1, x + d)];
                int blue = in[row + Math.max(0, x - d)];
                // Alpha and green come from the pixel itself.
                out[row + x] = (in[row + x] & 0xFF00FF00) | (red & 0x00FF0000) | (blue & 0x000000FF);
            }
        }
        return out;
    }

    /** Cuts the picture into horizontal bands of random height and slides about half of them sideways. */
    static int[] slices(int[] in, int w, int h, Random random) {
        int[] out = new int[in.length];
        // At least 2, because h / 12 is 0 for short pictures. Bands are 1..maxBand rows high; h =
        // 1200 gives up to 100.
        int maxBand = Math.max(2, h / 12);
        int y = 0;
        while (y < h) {
            // The last band is cut at h.
            int end = Math.min(h, y + 1 + random.nextInt(maxBand));
            // Up to a sixth of the width either way; pixels pushed off one side come in on the other.
            int shift = random.nextBoolean() ? random.nextInt(w / 3 + 1) - w / 6 : 0;
            for (; y < end; y++) {
                int row = y * w;
                for (int x = 0; x < w; x++) {
                    // floorMod keeps the index in 0..w-1 for negative values, which wraps the band
                    // around.
                    out[row + x] = in[row + Math.floorMod(x - shift, w)];
                }
            }
        }
        return out;
    }

    /** Darkens every other band of lines, like an old screen. */
    static int[] scanLines(int[] in, int w, int h) {
        int[] out = new int[in.length];
        // Bands are 1/200 of the height, at least 1: 1920 px gives 9-line bands.
        int thickness = Math.max(1, h / 200);
        for (int y = 0; y < h; y++) {
            // Odd bands are dark, so the top band stays as it is.
            boolean dark = (y / thickness) % 2 == 1;
            int row = y * w;
            for (int x = 0; x < w; x++) {
                int p = in[row + x];
                // Each colour channel is cut to 11/20 (55%) and alpha is kept: 200 becomes 110.
                out[row + x] = dark ? (p & 0xFF000000) | (((p >> 16) & 0xFF) * 11 / 20 << 16)
                        | (((p >> 8) & 0xFF) * 11 / 20 << 8) | ((p & 0xFF) * 11 / 20) : p;
            }
        }
        return out;
    }

    /** Gives each block of block x block pixels the colour of its centre pixel. */
    static int[] pixelate(int[] in, int w, int h, int block) {
        int[] out = new int[in.length];
        for (int y = 0; y < h; y++) {
            // Uses the block's centre, clamped for the part block at the edge. With h = 100 and
            // block 30, rows 90..99 use row 99.
            int cy = Math.min(h - 1, y / block * block + block / 2);
            for (int x = 0; x < w; x++) {
                // Same clamp across: with w = 100 and block 30, x = 95 uses column 99.
                int cx = Math.min(w - 1, x / block * block + block / 2);
                out[y * w + x] = in[cy * w + cx];
            }
        }
        return out;
    }

    /** Adds the same random brightness change (-40..40) to the three channels of each pixel. */
    static int[] noise(int[] in, Random random) {
        int[] out = new int[in.length];
        for (int i = 0; i < in.length; i++) {
            int p = in[i];
            // n runs from -40 to 40. The same n on all three channels changes brightness without a
            // tint.
            int n = random.nextInt(81) - 40;
            // Each channel is clamped to 0..255 so the sum cannot spill into the next channel.
            int r = Math.max(0, Math.min(255, ((p >> 16) & 0xFF) + n));
            int g = Math.max(0, Math.min(255, ((p >> 8) & 0xFF) + n));
            int b = Math.max(0, Math.min(255, (p & 0xFF) + n));
            out[i] = (p & 0xFF000000) | (r << 16) | (g << 8) | b;
        }
        return out;
    }
}
