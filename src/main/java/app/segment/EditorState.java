/*
 * Holds editor state shared across the app in static fields and a lazily created single instance.
 * It also uploads an image for segmentation and keeps only the parts of the instance's bitmap
 * where the returned mask is opaque. requestSegmentation shows a progress dialog and posts the
 * file. On a decodable response it composes the instance's bitmap with the mask through maskPaint,
 * then reports the stored callback. The instance's bitmap must be set before a response arrives,
 * because composition reads its size and pixels. The remaining arrays and lists are resource and
 * label tables; the tab and ratio arrays are matched by index.
 */
package app.segment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.solvono.sweetcamera.collageeditor.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import app.glitch.model.CollageItem;
import app.glitch.collage.EditorItem;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.ArrayList;

public class EditorState {

    /**
     * Null until the first getInstance call creates it.
     */
    public static EditorState instance;
    /**
     * Null when no request is waiting. Every completion path reads it, reports it, then sets it
     * back to null, so a later completion finds nothing to report.
     */
    public static EditorCallback callback;

    public static ArrayList<EditorItem> previewItems = new ArrayList<>();
    public static final Paint maskPaint;

    static {
        maskPaint = new Paint();
        // DST_IN keeps the destination pixels and multiplies their alpha by the source alpha. A
        // mask pixel with alpha 0 makes the photo pixel transparent, alpha 255 leaves it
        // unchanged, and 128 leaves it about half visible.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    public interface EditorCallback {
        /**
         * Receives true only after the bitmap has been replaced. It receives false on an
         * undecodable body, an HTTP failure or an exception while the request is set up.
         */
        void onResult(boolean result);
    }
    /**
     * Uploads the image at path. On success, bitmap is replaced by itself masked with the
     * returned image. The stored callback is reported once and then cleared. Only one callback is
     * held, so a second request replaces the first callback.
     */
    public static void requestSegmentation(final EditorCallback callback,
                                           final String path,
                                           final Activity context) {
        // Stored before anything else, so an exception from showProgress or request setup still
        // reaches it through the catch below.
        EditorState.callback = callback;
        try {
            showProgress(context);

            // Every entry here goes into the multipart POST body as a form part, including the
            // header-named ones; the image is the part named file.
            RequestParams params = new RequestParams();
            params.put("User-Agent", "Dalvik/2.1.0 (Linux; U; Android 5.1; 1201 Build/LMY47I)");
            params.put("Host", "segment.example");
            params.put("Connection", "Keep-Alive");
            params.put("Accept-Encoding", "gzip");
            // If the file does not exist, RequestParams.put throws. The catch below then reports
            // false.
            params.put("file", new File(path));
            AsyncHttpClient client = new AsyncHttpClient();
            // Timeout of 60000 ms, that is 60 seconds.
            client.setTimeout(60000);
            // The segment.url system property, when set, replaces the built-in endpoint.
            client.post(System.getProperty("segment.url", "https://segment.example/grabcut"), params, new AsyncHttpResponseHandler() {

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            // Dismissed first, so the dialog closes for every response, whether it
                            // decodes or not.
                            dismissProgress();
                            BitmapFactory.Options ourOptions = new BitmapFactory.Options();
                            ourOptions.inMutable = true;
                            Bitmap maskBitmap = BitmapFactory.decodeByteArray(responseBody, 0, responseBody.length, ourOptions);
                            if (maskBitmap == null) {
                                // Not an image (an error page, an empty body): the request failed.
                                onFailure(statusCode, headers, responseBody, null);
                                return;
                            }
                            EditorState editorState = EditorState.getInstance();
                            Bitmap currentBitmap = getInstance().bitmap;
                            // The output has the current bitmap's size with an alpha channel, so
                            // pixels removed by the mask can become transparent.
                            Bitmap composedBitmap = Bitmap.createBitmap(currentBitmap.getWidth(), currentBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(composedBitmap);
                            canvas.drawBitmap(currentBitmap, 0f, 0f, null);
                            // The mask is drawn unscaled at the origin, so its pixels line up with
                            // the photo only when both have the same size; outside the mask's area
                            // the photo is unchanged.
                            canvas.drawBitmap(maskBitmap, 0f, 0f, EditorState.maskPaint);
                            // Only bitmap is replaced; sourceBitmap and imageFile are left as they
                            // were.
                            editorState.bitmap = composedBitmap;
                            // Read through the static field rather than the method parameter, so a
                            // newer request's callback gets this result.
                            EditorCallback pending = EditorState.callback;
                            if (pending != null) {
                                pending.onResult(true);
                                EditorState.callback = null;
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                            dismissProgress();
                            EditorCallback pending = EditorState.callback;
                            if (pending != null) {
                                pending.onResult(false);
                                EditorState.callback = null;
                            }
                        }
                    }
            );

        } catch (Exception e) {
            // Reached only by exceptions thrown while the request is being set up; network errors
            // arrive through onFailure instead.
            Log.e("Exception : ", ": " + e);
            dismissProgress();
            EditorCallback pending = EditorState.callback;
            if (pending != null) {
                pending.onResult(false);
                EditorState.callback = null;
            }
        }
    }

    public static Uri imageUri;

    public File imageFile;

    public Bitmap sourceBitmap;

    /**
     * Input to and output of segmentation: it is read for its size and pixels, then replaced by
     * the masked copy.
     */
    public Bitmap bitmap;

    public static EditorState getInstance() {
        // Lazy creation on first use; every caller then shares the same instance and its bitmap.
        if (instance == null) {
            instance = new EditorState();
        }

        return instance;
    }

    /**
     * Holds only the most recent dialog, because each showProgress call overwrites it.
     */
    public static AlertDialog progressDialog;

    public static void dismissProgress() {
        // Any exception from the check or the dismiss is printed and goes no further, so the
        // response handlers can always go on to report.
        try {
            // Skips a null or already hidden dialog, so repeated calls, such as from onSuccess and
            // then onFailure, do no harm.
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs an Activity because it builds and shows a dialog in that activity's window.
     */
    public static void showProgress(Activity context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater factory = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mainView = factory.inflate(R.layout.imageloading, null);
        builder.setView(mainView);
        progressDialog = builder.create();
        // Touches outside the dialog do not close it, so it stays up until dismissProgress runs.
        progressDialog.setCanceledOnTouchOutside(false);
        // The transparent window background leaves only the inflated layout visible.
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();
    }

    /**
     * Thumbnail drawable ids held as Integer objects rather than ints; an index into this array
     * picks one thumbnail.
     */
    public static final Integer[] filterThumbnails = new Integer[] {

            R.drawable.latest,
            R.drawable.filte_57_hd,
            R.drawable.filte_58_hd,
            R.drawable.filte_59_hd,
            R.drawable.filte_60_hd,
            R.drawable.filte_61_hd,
            R.drawable.filte_62_hd,
            R.drawable.filte_63_hd,
            R.drawable.filte_64_hd,
            R.drawable.filte_65_hd,
            R.drawable.filte_66_hd,
            R.drawable.filte_67_hd,
            R.drawable.filte_68_hd,
            R.drawable.filte_69_hd,
            R.drawable.filte_70_hd,
            R.drawable.filte_71_hd,
            R.drawable.filte_72_hd,
            R.drawable.filte_73_hd,
            R.drawable.filte_74_hd,
            R.drawable.filte_75_hd,
            R.drawable.filte_76_hd,
            R.drawable.filte_77_hd,
            R.drawable.filte_78_hd,
            R.drawable.filte_79_hd,
            R.drawable.filte_80_hd,
            R.drawable.filte_81_hd,
            R.drawable.filte_82_hd,
            R.drawable.filte_83_hd,
            R.drawable.filte_84_hd,
            R.drawable.filter_3_th_hd,
            R.drawable.filter_4_th_hd,
            R.drawable.filter_5_th_hd,
            R.drawable.filter_6_th_hd,
            R.drawable.filter_7_th_hd,
            R.drawable.filter_8_th_hd,
            R.drawable.filter_9_th_hd,
            R.drawable.filter_10_th_hd,
            R.drawable.filter_11_th_hd,
            R.drawable.filter_12_th_hd,
            R.drawable.filter_13_th_hd,
            R.drawable.filter_14_th_hd,
            R.drawable.filter_15_th_hd,
            R.drawable.filter_16_th_hd,
            R.drawable.filter_17_th_hd,
            R.drawable.filter_18_th_hd,
            R.drawable.filter_19_th_hd,
            R.drawable.filter_20_th_hd,
            R.drawable.filter_21_th_hd,
            R.drawable.filter_22_th_hd,
            R.drawable.filter_23_th_hd,
            R.drawable.filter_24_th_hd,
            R.drawable.filter_25_th_hd,
            R.drawable.filter_26_th_hd,
            R.drawable.filter_27_th_hd,
            R.drawable.filter_28_th_hd,
            R.drawable.filter_29_th_hd,
            R.drawable.filter_30_th_hd,
            R.drawable.filter_33_th_hd,
            R.drawable.filter_34_th_hd,
            R.drawable.filter_35_th_hd,
            R.drawable.filter_36_th_hd,

            R.drawable.filter_37_th_hd,
            R.drawable.filter_38_th_hd,
            R.drawable.filter_39_th_hd,
            R.drawable.filter_40_th_hd,
            R.drawable.filter_41_hd,
            R.drawable.filter_42_hd,
            R.drawable.filter_43_hd,
            R.drawable.filter_44_hd,
            R.drawable.filter_45_hd,
            R.drawable.filter_46_hd,
            R.drawable.filter_47_hd,
            R.drawable.filter_48_hd,
            R.drawable.filter_49_hd,
            R.drawable.filter_50_hd,
            R.drawable.filter_51_hd,
            R.drawable.filter_52_hd,
            R.drawable.filter_53_hd,
            R.drawable.filter_54_hd,
            R.drawable.filter_55_hd,
            R.drawable.filter_56_hd,
            R.drawable.filter_57_hd,
            R.drawable.filter_58_hd,
            R.drawable.filter_59_hd,
            R.drawable.filter_60_hd,
            R.drawable.filter_61_hd,
            R.drawable.filter_62_hd,
            R.drawable.flame3_th_hd,
            R.drawable.molnia2_th_hd,
            R.drawable.plast7_hd,
            R.drawable.z18_hd,
    };

    /**
     * Starts empty; nothing in this class adds to it.
     */
    public static ArrayList<CollageItem> filterItems = new ArrayList<>();

    public static ArrayList<EditorItem> shapeItems = new ArrayList<>();
    public static ArrayList<CollageItem> effectItems = new ArrayList<>();

    /**
     * Matched by index with tabNames; both have five entries, so index 0 pairs ic_text with
     * "Text".
     */
    public static int[] tabIcons = new int[]{
            R.mipmap.ic_text,
            R.mipmap.ic_emoji,
            R.mipmap.ic_sticker,
            R.mipmap.ic_blender,
            R.mipmap.ic_frame
    };

    public static String[] tabNames = new String[]{
            "Text",
            "Emoji",
            "Sticker",
            "Blender",
            "Frame"
    };

    /**
     * Display labels matched by index with ratioValues and ratioIcons, all 17 long. For example,
     * index 2 shows "Ins story" and resolves to "9:16".
     */
    public static String[] ratioLabels =
            {"1:1", "4:5", "Ins story", "5:4", "3:4", "4:3",
                    "Fb post", "Fb cover", "Pin post", "3:2", "2:3", "9:16", "16:9", "1:2", "Ytb cover", "Tw post", "Tw header"};

    /**
     * The width:height ratio for each label. Several labels share one value, for example "Fb
     * cover", "16:9" and "Ytb cover" all give "16:9".
     */
    public static String[] ratioValues =
            {"1:1", "4:5", "9:16", "5:4", "3:4", "4:3",
                    "2:1", "16:9", "2:3", "3:2", "2:3", "9:16", "16:9", "1:2", "16:9", "2:1", "3:1"};

    /**
     * One icon per label in the same order, so all three ratio arrays must be edited together.
     */
    public static int[] ratioIcons =
            {R.drawable.ratio_1_1,
                    R.drawable.ratio_4_5,
                    R.drawable.ratio_ins_story,
                    R.drawable.ratio_5_4,
                    R.drawable.ratio_3_4,
                    R.drawable.ratio_4_3,
                    R.drawable.ratio_fb_post,
                    R.drawable.ratio_fb_cover,
                    R.drawable.ratio_pin_post,
                    R.drawable.ratio_3_2,
                    R.drawable.ratio_2_3,
                    R.drawable.ratio_9_16,
                    R.drawable.ratio_16_9,
                    R.drawable.ratio_1_2,
                    R.drawable.ratio_youtube_cover,
                    R.drawable.ratio_twitter_post,
                    R.drawable.ratio_twitter_header
            };

    /**
     * Starts empty, like the other list fields here; nothing in this class fills them.
     */
    public static ArrayList<CollageItem> layerItems = new ArrayList<>();

    public static ArrayList<CollageItem> stickerCategories = new ArrayList<>();

    public static ArrayList<CollageItem> imageCategories = new ArrayList<>();
}
