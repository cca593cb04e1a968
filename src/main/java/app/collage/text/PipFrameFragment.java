/*
 * Shows a framed photo: the editor's shared bitmap goes into a background view that is later
 * blurred and into a touch-driven foreground view, while an index-chosen pair of frame resources
 * fills a shaped mask and a solid overlay. onCreateView reads the frame index from the arguments,
 * binds the views and calls setImageView, which starts the Glide loads and schedules BlurTask
 * three seconds later. BlurTask copies blurView's drawing cache on the UI thread, runs the
 * two-pass stack blur in blur on a worker thread, then shows the result in blurView and hides the
 * progress layout. The blurred bitmap passes between threads through the blurredBitmap field.
 */
package app.collage.text;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.solvono.sweetcamera.collageeditor.R;
import io.github.florent37.shapeofview.ShapeOfView;

import app.collage.touch.BlendTouchListener;
import app.segment.EditorState;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.lang.reflect.Array;

/**
 * Each view field below is set in onCreateView before setImageView runs, and BlurTask reads
 * blurView and progressLayout directly, so the task depends on the views bound there.
 */
public class PipFrameFragment extends Fragment {
    /**
     * Frame index from the "position" argument, 0 when absent; setImageView has cases for 0 to 40.
     */
    public int position;

    /**
     * Shows the editor bitmap first, then the blurred copy once BlurTask succeeds; its drawing
     * cache is the blur input.
     */
    public ImageView blurView;
    /**
     * Shows the same editor bitmap without blur and receives touch events through
     * BlendTouchListener.
     */
    public ImageView scaleView;

    /**
     * Written by BlurTask on its worker thread and read in onPostExecute; stays null when blurring
     * fails.
     */
    public Bitmap blurredBitmap;
    /**
     * Stays visible until a blur succeeds.
     */
    public RelativeLayout progressLayout;

    public ImageView solidView;
    public ShapeOfView shapeView;

    /**
     * Picks the frame resources for the index, loads the editor bitmap twice and schedules the
     * blur. For positions 0 to 33, index n uses the resources numbered n+1, so 5 gives fm6 and f6;
     * from 34 on the pairs follow their own numbering. An index outside 0 to 40 matches no case,
     * which leaves the shape and solid views without images, but the photo loads and the blur
     * still run.
     */
    private void setImageView(int position) {
            // Each load here skips both Glide's disk cache and its memory cache, so every call
            // decodes afresh and nothing is served from an earlier result.
            DiskCacheStrategy cacheStrategy = DiskCacheStrategy.NONE;
            switch (position) {
                case 0:
                    shapeView.setDrawable(R.mipmap.fm1); Glide.with(this).load(R.mipmap.f1).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(solidView);
                    break;

                case 1:
                    shapeView.setDrawable(R.mipmap.fm2); Glide.with(this).load(R.mipmap.f2).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(solidView);
                    break;

                case 2:
                    shapeView.setDrawable(R.mipmap.fm3); Glide.with(this).load(R.mipmap.f3).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(solidView);
                    break;

                case 3:
                    shapeView.setDrawable(R.mipmap.fm4); Glide.with(this).load(R.mipmap.f4).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(solidView);
                    break;

                case 4:
                    shapeView.setDrawable(R.mipmap.fm5); Glide.with(this).load(R.mipmap.f5).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(solidView);
                    break;
                case 5:
                    shapeView.setDrawable(R.mipmap.fm6); Glide.with(this).load(R.mipmap.f6).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(solidView);
                    break;

                case 6:
                    shapeView.setDrawable(R.mipmap.fm7); Glide.with(this).load(R.mipmap.f7).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(solidView);
                    break;

                case 7:
                    shapeView.setDrawable(R.mipmap.fm8); Glide.with(this).load(R.mipmap.f8).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(solidView);
                    break;

                case 8:
                    shapeView.setDrawable(R.mipmap.fm9); Glide.with(this).load(R.mipmap.f9).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(solidView);
                    break;

                case 9:
                    shapeView.setDrawable(R.mipmap.fm10); Glide.with(this).load(R.mipmap.f10).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(solidView);
                    break;
                case 10:
                    shapeView.setDrawable(R.mipmap.fm11); Glide.with(this).load(R.mipmap.f11).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(solidView);
                    break;

                case 11:
                    shapeView.setDrawable(R.mipmap.fm12); Glide.with(this).load(R.mipmap.f12).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(solidView);
                    break;

                case 12:
                    shapeView.setDrawable(R.mipmap.fm13); Glide.with(this).load(R.mipmap.f13).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(solidView);
                    break;

                case 13:
                    shapeView.setDrawable(R.mipmap.fm14); Glide.with(this).load(R.mipmap.f14).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(solidView);
                    break;

                case 14:
                    shapeView.setDrawable(R.mipmap.fm15); Glide.with(this).load(R.mipmap.f15).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(solidView);
                    break;

                case 15:
                    shapeView.setDrawable(R.mipmap.fm16); Glide.with(this).load(R.mipmap.f16).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(solidView);
                    break;

                case 16:
                    shapeView.setDrawable(R.mipmap.fm17); Glide.with(this).load(R.mipmap.f17).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(solidView);
                    break;

                case 17:
                    shapeView.setDrawable(R.mipmap.fm18); Glide.with(this).load(R.mipmap.f18).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(solidView);
                    break;
                case 18:
                    shapeView.setDrawable(R.mipmap.fm19); Glide.with(this).load(R.mipmap.f19).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(solidView);
                    break;

                case 19:
                    shapeView.setDrawable(R.mipmap.fm20); Glide.with(this).load(R.mipmap.f20).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(solidView);
                    break;

                case 20:
                    shapeView.setDrawable(R.mipmap.fm21); Glide.with(this).load(R.mipmap.f21).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(solidView);
                    break;

                case 21:
                    shapeView.setDrawable(R.mipmap.fm22); Glide.with(this).load(R.mipmap.f22).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(solidView);
                    break;

                case 22:
                    shapeView.setDrawable(R.mipmap.fm23); Glide.with(this).load(R.mipmap.f23).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(solidView);
                    break;

                case 23:
                    shapeView.setDrawable(R.mipmap.fm24); Glide.with(this).load(R.mipmap.f24).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(solidView);
                    break;
                case 24:
                    shapeView.setDrawable(R.mipmap.fm25); Glide.with(this).load(R.mipmap.f25).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(solidView);
                    break;

                case 25:
                    shapeView.setDrawable(R.mipmap.fm26); Glide.with(this).load(R.mipmap.f26).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(solidView);
                    break;
                case 26:
                    shapeView.setDrawable(R.mipmap.fm27); Glide.with(this).load(R.mipmap.f27).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(solidView);
                    break;

                case 27:
                    shapeView.setDrawable(R.mipmap.fm28); Glide.with(this).load(R.mipmap.f28).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(solidView);
                    break;

                case 28:
                    shapeView.setDrawable(R.mipmap.fm29); Glide.with(this).load(R.mipmap.f29).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(solidView);
                    break;

                case 29:
                    shapeView.setDrawable(R.mipmap.fm30); Glide.with(this).load(R.mipmap.f30).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(solidView);
                    break;

                case 30:
                    shapeView.setDrawable(R.mipmap.fm31); Glide.with(this).load(R.mipmap.f31).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(solidView);
                    break;

                case 31:
                    shapeView.setDrawable(R.mipmap.fm32); Glide.with(this).load(R.mipmap.f32).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(solidView);
                    break;

                case 32:
                    shapeView.setDrawable(R.mipmap.fm33); Glide.with(this).load(R.mipmap.f33).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(solidView);
                    break;

                case 33:
                    shapeView.setDrawable(R.mipmap.fm34); Glide.with(this).load(R.mipmap.f34).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(solidView);
                    break;
                case 34:
                    shapeView.setDrawable(R.mipmap.fm38); Glide.with(this).load(R.mipmap.f38).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(solidView);
                    break;

                case 35:
                    shapeView.setDrawable(R.mipmap.fm39); Glide.with(this).load(R.mipmap.f39).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(solidView);
                    break;
                case 36:
                    shapeView.setDrawable(R.mipmap.fm36); Glide.with(this).load(R.mipmap.f36).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(solidView);
                    break;

                case 37:
                    shapeView.setDrawable(R.mipmap.f35); Glide.with(this).load(R.mipmap.fm35).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(solidView);
                    break;
                case 38:
                    shapeView.setDrawable(R.mipmap.f37); Glide.with(this).load(R.mipmap.fm37).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(solidView);
                    break;
                case 39:
                    shapeView.setDrawable(R.mipmap.fm40); Glide.with(this).load(R.mipmap.f40).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(solidView);
                    break;
                case 40:
                    shapeView.setDrawable(R.mipmap.f41); Glide.with(this).load(R.mipmap.fm41).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(solidView);
                    break;

            }

            // Reads the shared bitmap from the EditorState singleton at this moment; Glide loads
            // asynchronously, so blurView may not show it yet when this method returns.
            Glide.with(getActivity()).load(EditorState.getInstance().bitmap).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(blurView);

            Glide.with(getActivity()).load(EditorState.getInstance().bitmap).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(scaleView);
            // Only scaleView gets a touch listener here; blurView receives none.
            scaleView.setOnTouchListener(new BlendTouchListener());
        ColorMatrix colorMatrix = new ColorMatrix();

        // to gray scale
        colorMatrix.setSaturation(0);

        ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix);
        // new Handler() binds to the looper of the calling thread, here the main thread from
        // onCreateView, so the runnable runs on the UI thread where the AsyncTask is started. The
        // blur reads whatever blurView shows when the task starts, and the fixed 3000 ms delay is
        // what orders it after the Glide load above.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // The cache must be on before onPreExecute calls getDrawingCache; onPostExecute
                // turns it off again.
                blurView.setDrawingCacheEnabled(true);
                // The empty array is passed to doInBackground, which does not read it.
                new BlurTask().execute(new String[0]);
            }
        }, 3000);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() must be non-null, so the fragment has to be created with a Bundle, or
        // this line throws.
        position = getArguments().getInt("position", 0);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootview = inflater.inflate(R.layout.fragmentpip, container, false);
        progressLayout = rootview.findViewById(R.id.rlprogress);
         blurView = rootview.findViewById(R.id.imgblur);
        scaleView = rootview.findViewById(R.id.imgscale);

         solidView = rootview.findViewById(R.id.imgsolid);
         shapeView  = rootview.findViewById(R.id.myShape);
        // Called only after all five views are found, since setImageView uses every one of them.
        setImageView(position);
        return rootview;
    }

    /**
     * Runs in three AsyncTask stages: onPreExecute on the UI thread copies the view's drawing
     * cache, doInBackground blurs that copy with radius 20 on a worker thread, and onPostExecute,
     * back on the UI thread, shows the result. As an inner class it writes the fragment's
     * blurredBitmap field instead of returning the bitmap through the task's result.
     */
    public class BlurTask extends AsyncTask<String, String, String> {
        public Bitmap inBitmap;

        public void onPreExecute() {
            try {
                // createBitmap makes a separate bitmap, so the copy outlives the drawing cache
                // that onPostExecute disables. If the cache is null the call throws, the exception
                // is printed, inBitmap stays null, and blur then returns null.
                this.inBitmap = Bitmap.createBitmap(blurView.getDrawingCache());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public String doInBackground(String... paramsets) {
            // Runs off the UI thread; a null result leaves blurView and progressLayout as they
            // are.
            blurredBitmap = blur(this.inBitmap, 20);
            return null;
        }

        public void onPostExecute(String result) {
            // Runs even when blurring failed, so the cache enabled before execute is switched off
            // in both cases.
            blurView.setDrawingCacheEnabled(false);
            // On failure the progress layout stays shown and blurView keeps its image without
            // blur.
            if (blurredBitmap != null) {
                blurView.setImageBitmap(blurredBitmap);
                progressLayout.setVisibility(View.GONE);

            }
        }
    }

    // Stack blur with the given radius; on an error the copy is returned as far as it was processed.
    private Bitmap blur(Bitmap bitmap, int radius) {
        // Declared outside the try blocks so later catches can still return the copy.
        Bitmap copyBitmap = null;
        try {
            // Scaling by 1.0 keeps the original size; copying with mutable true lets setPixels
            // write at the end, since setPixels needs a mutable bitmap. A null input throws on
            // getWidth and, like running out of memory here, yields null.
            copyBitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * 1.0f), Math.round(bitmap.getHeight() * 1.0f), false);
             copyBitmap = copyBitmap.copy(copyBitmap.getConfig(), true);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        } catch (Exception e2) {
            e2.printStackTrace();
            return null;
        }
        try {
            int[] pix;
            int w = copyBitmap.getWidth();
            int h = copyBitmap.getHeight();
            int wh = w * h;
            // pix, r, g and b each hold w*h ints, about 16 bytes per pixel, so a 1000 by 1000
            // image needs about 16 MB; running out of memory is caught by the outer handler and
            // returns the copy without blur.
            pix = new int[wh];
            // Logs the size at error level on every call.
            Log.e("pix", w + " " + h + " " + pix.length);
            // Pixels arrive as packed ARGB ints, row after row, with stride w.
            copyBitmap.getPixels(pix, 0, w, 0, 0, w, h);
            // Last column and last row indices, used to clamp reads at the edges.
            int wm = w - 1;
            int hm = h - 1;
            // Window length is radius samples on each side plus the centre, e.g. 41 for radius 20.
            int div = (radius * 2) + 1;
            int[] r = new int[wh];
            int[] g = new int[wh];
            int[] b = new int[wh];
            // Holds edge-clamped positions of the entering sample: column numbers in the
            // horizontal pass, then row offsets in the vertical pass, so it needs max(w, h)
            // entries.
            int[] vmin = new int[Math.max(w, h)];
            // The weights 1..radius+1..1 sum to (radius+1)^2, so that is the divisor of the sums.
            int[] dv = new int[256 * (radius + 1) * (radius + 1)];
            // The lookup replaces one division per channel. With radius 20 the table has 256*441 =
            // 112896 entries, and the largest possible sum, 255*441 = 112455, maps to 255.
            for (int i = 0; i < dv.length; i++) {
                dv[i] = i / ((radius + 1) * (radius + 1));
            }
            // Ring buffer of div slots, each holding the red, green and blue of one sample in the
            // window; Array.newInstance here builds the same array as new int[div][3].
            int[][] stack = (int[][]) Array.newInstance(int.class, new int[]{div, 3});
            // This is the weight of the centre sample, and each step away lowers it by one. With
            // radius 20 the weights run 1, 2, ..., 21, ..., 2, 1.
            int r1 = radius + 1;
            int yi = 0;
            int yw = 0;
            // The first pass blurs each row horizontally into r, g and b, while pix keeps the
            // source pixels until the second pass.
            for (int y = 0; y < h; y++) {
                int rsum = 0;
                int gsum = 0;
                int bsum = 0;
                // rsum is the weighted window sum; the in-sums total the samples right of centre,
                // whose weights rise as the window slides, and the out-sums the centre and left
                // samples, whose weights fall.
                int rinsum = 0;
                int ginsum = 0;
                int binsum = 0;
                int routsum = 0;
                int goutsum = 0;
                int boutsum = 0;
                int p;
                int[] sir;
                int rbs;
                // Fills the window for column 0: positions left of the row repeat column 0 and
                // positions past the right edge repeat column wm, with sample i2 weighted r1 -
                // |i2|.
                for (int i2 = -radius; i2 <= radius; i2++) {
                    try {
                        p = pix[yi + Math.min(wm, Math.max(i2, 0))];
                        sir = stack[i2 + radius];
                        // The masks pick the red, green and blue bytes; alpha is not blurred.
                        sir[0] = (16711680 & p) >> 16;
                        sir[1] = (p & 65280) >> 8;
                        sir[2] = p & 255;
                        rbs = r1 - Math.abs(i2);
                        rsum += sir[0] * rbs;
                        gsum += sir[1] * rbs;
                        bsum += sir[2] * rbs;
                        // Samples right of centre go into the incoming sums; the centre and left
                        // samples go into the outgoing sums.
                        if (i2 > 0) {
                            rinsum += sir[0];
                            ginsum += sir[1];
                            binsum += sir[2];
                        } else {
                            routsum += sir[0];
                            goutsum += sir[1];
                            boutsum += sir[2];
                        }
                    } catch (OutOfMemoryError e3) {
                        e3.printStackTrace();
                        // pix is written back into copyBitmap only at the end, so this returns the
                        // copy with its original pixels.
                        return copyBitmap;
                    } catch (Exception e4) {
                        e4.printStackTrace();
                        return copyBitmap;
                    }
                }
                // The centre slot starts at index radius, matching the order in which the window
                // was filled.
                int stackpointer = radius;
                int x = 0;
                while (x < w) {

                    // dv turns the weighted sum into the average channel value for column x.
                    r[yi] = dv[rsum];
                    g[yi] = dv[gsum];
                    b[yi] = dv[bsum];
                    // Slides the window by one pixel: the outgoing half is dropped, then the
                    // oldest slot in the ring, at stackpointer - radius, is reused. Adding div
                    // keeps the modulo non-negative.
                    rsum -= routsum;
                    gsum -= goutsum;
                    bsum -= boutsum;
                    sir = stack[((stackpointer - radius) + div) % div];
                    routsum -= sir[0];
                    goutsum -= sir[1];
                    boutsum -= sir[2];
                    // The entering column depends only on x, so it is computed during the first
                    // row and reused for all later rows; with radius 20 and x = 0 it is 21,
                    // clamped to wm near the right edge.
                    if (y == 0) {
                        vmin[x] = Math.min((radius + x) + 1, wm);
                    }
                    p = pix[yw + vmin[x]];
                    sir[0] = (16711680 & p) >> 16;
                    sir[1] = (p & 65280) >> 8;
                    sir[2] = p & 255;
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                    // Adding the whole in-sum raises each right-side weight by one, as every
                    // sample right of the new centre is now one step closer to it.
                    rsum += rinsum;
                    gsum += ginsum;
                    bsum += binsum;
                    // The slot after the old centre becomes the new centre, and its sample moves
                    // from the in-sums to the out-sums, since from now on its weight falls.
                    stackpointer = (stackpointer + 1) % div;
                    sir = stack[stackpointer % div];
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                    rinsum -= sir[0];
                    ginsum -= sir[1];
                    binsum -= sir[2];
                    yi++;
                    x++;
                }
                // yw is the start of the next row in pix, combined with vmin to read the entering
                // pixel.
                yw += w;
            }
            // The second pass blurs each column of the row-blurred r, g and b arrays and writes
            // the result into pix.
            for (int x = 0; x < w; x++) {
                int rsum2 = 0;
                int gsum2 = 0;
                int bsum2 = 0;
                int rinsum2 = 0;
                int ginsum2 = 0;
                int binsum2 = 0;
                int routsum2 = 0;
                int goutsum2 = 0;
                int boutsum2 = 0;
                int p;
                int[] sir;
                int rbs;
                // yp starts radius rows above the top, and Math.max(0, yp) clamps it, so the upper
                // half of the window is filled with copies of row 0.
                int yp = -radius * w;
                for (int i3 = -radius; i3 <= radius; i3++) {
                    yi = Math.max(0, yp) + x;
                    sir = stack[i3 + radius];
                    sir[0] = r[yi];
                    sir[1] = g[yi];
                    sir[2] = b[yi];
                    rbs = r1 - Math.abs(i3);
                    rsum2 += r[yi] * rbs;
                    gsum2 += g[yi] * rbs;
                    bsum2 += b[yi] * rbs;
                    if (i3 > 0) {
                        rinsum2 += sir[0];
                        ginsum2 += sir[1];
                        binsum2 += sir[2];
                    } else {
                        routsum2 += sir[0];
                        goutsum2 += sir[1];
                        boutsum2 += sir[2];
                    }
                    // Stopping yp at the last row keeps yi inside the bitmap when the image is
                    // shorter than the radius. For example, with h = 5 and radius 20, the window
                    // never reads beyond row 4.
                    if (i3 < hm) {
                        yp += w;
                    }
                }
                // Output starts at row 0 of column x and steps down by w per row.
                yi = x;
                int stackpointer = radius;
                for (int y = 0; y < h; y++) {

                    // Each pixel keeps its original alpha byte; only the three colour bytes are
                    // replaced by the blurred values.
                    pix[yi] = (pix[yi] & -16777216) | (dv[rsum2] << 16) | (dv[gsum2] << 8) | dv[bsum2];
                    rsum2 -= routsum2;
                    gsum2 -= goutsum2;
                    bsum2 -= boutsum2;
                    sir = stack[((stackpointer - radius) + div) % div];
                    routsum2 -= sir[0];
                    goutsum2 -= sir[1];
                    boutsum2 -= sir[2];
                    // Entering row positions depend only on y, so they are computed in column 0
                    // and reused, stored already multiplied by w as offsets into the arrays.
                    if (x == 0) {
                        vmin[y] = Math.min(y + r1, hm) * w;
                    }
                    p = x + vmin[y];
                    sir[0] = r[p];
                    sir[1] = g[p];
                    sir[2] = b[p];
                    rinsum2 += sir[0];
                    ginsum2 += sir[1];
                    binsum2 += sir[2];
                    rsum2 += rinsum2;
                    gsum2 += ginsum2;
                    bsum2 += binsum2;
                    stackpointer = (stackpointer + 1) % div;
                    sir = stack[stackpointer];
                    routsum2 += sir[0];
                    goutsum2 += sir[1];
                    boutsum2 += sir[2];
                    rinsum2 -= sir[0];
                    ginsum2 -= sir[1];
                    binsum2 -= sir[2];
                    yi += w;
                }
            }
            try {
                // Writes the finished pixels into the mutable copy; if this fails the copy keeps
                // its pixels without blur and is still returned.
                copyBitmap.setPixels(pix, 0, w, 0, 0, w, h);
            } catch (OutOfMemoryError e5) {
                e5.printStackTrace();
            } catch (Exception e6) {
                e6.printStackTrace();
            }
        } catch (OutOfMemoryError e7) {
            e7.printStackTrace();
        } catch (Exception e62) {
            e62.printStackTrace();
        }
        // Returns the blurred copy, or after a failure a copy whose pixels may be unblurred; null
        // only when the copy could not be made.
        return copyBitmap;
    }
}
