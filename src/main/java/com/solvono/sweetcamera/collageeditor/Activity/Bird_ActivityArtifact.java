/*
 * Shows the image held by EditorState in a GPU image view and lets the user apply server-side
 * filters picked from a horizontal thumbnail list. On creation the EditorState bitmap is scaled
 * and encoded once to a Base64 PNG. Every filter request sends that cached string, so filters
 * apply to the same source picture rather than stacking on each other. A selection starts an
 * ImageUploadTask, which posts the string with the chosen filter name and then loads the returned
 * output file into the view through Glide. The done button stores the current render, doubled,
 * back into EditorState, shows an interstitial and opens the editor once the ad flags allow it.
 */
package com.solvono.sweetcamera.collageeditor.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.solvono.sweetcamera.collageeditor.R;
import com.solvono.sweetcamera.collageeditor.Utils.FB_Google_Intertitial;

import app.collage.listeners.ArtifactAdListener;
import app.collage.listeners.ArtifactBitmapTarget;
import app.adapter.ArtistAdapter;
import app.collage.model.MultipartField;
import app.segment.EditorState;
import app.collage.utils.HttpUploader;

import com.bumptech.glide.Glide;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import jp.co.cyberagent.android.gpuimage.Rotation;

import org.json.JSONObject;

public class Bird_ActivityArtifact extends AppCompatActivity implements ArtistAdapter.ArtistCallback {

    /**
     * Cached Base64 PNG of the source picture. Empty means nothing is encoded yet, which
     * onArtistSelected checks before encoding the current render.
     */
    public String encodedImage = "";
    public GPUImageView gpuImageView;
    /**
     * Last bitmap passed to encodeBitmap; the done button later replaces it with the captured
     * render.
     */
    public Bitmap bitmap;
    /**
     * Kept so the inner upload task can reach this screen for the progress indicator, toasts and
     * Glide.
     */
    public Activity activity;
    /**
     * Server filter names, indexed by thumbnail position and filled in onCreate.
     */
    public ArrayList<String> filterNames = new ArrayList<>();
    /**
     * Returns a copy scaled to fit inside a newWidth by newHeight box with its aspect ratio kept,
     * because ScaleToFit.CENTER uses the smaller of the two axis ratios. For a 2000x1000 source
     * and a 1024 box the ratio is 0.512, giving 1024x512. A 300x200 source is scaled up by
     * 1024/300 to about 1024x683. The matrix is applied with filtering on.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int newHeight, int newWidth) {
        Matrix m = new Matrix();
        m.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), new RectF(0, 0, newWidth, newHeight), Matrix.ScaleToFit.CENTER);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }

    /**
     * Index 0 restores the unfiltered image from EditorState.imageUri without any network call.
     * Any other index sends the cached encoding together with filterNames.get(index).
     */
    @Override
    public void onArtistSelected(int index) {
        if (index == 0) {
            gpuImageView.setImage(EditorState.imageUri);
        } else {
            try {

                // Encodes the current filtered render only when nothing is cached; normally
                // onCreate has already filled the cache.
                if (encodedImage.equals("")) {

                    encodeBitmap(gpuImageView.getGPUImage().getBitmapWithFilterApplied());
                }

                // An index past the end of the list throws here and is only printed by the catch
                // below, so no request is sent.
                ImageUploadTask imageUploadTask = new ImageUploadTask(encodedImage, gpuImageView, filterNames.get(index));
                // Runs on the AsyncTask executor, and the result comes back in onPostExecute on
                // the main thread.
                imageUploadTask.execute();


            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Encodes b as a Base64 PNG into encodedImage and keeps b in bitmap. The byte size picks the
     * path. Under 512000 bytes, the image is fitted into 1024x1024 with quality 50. Otherwise it
     * is fitted into 512x512, and the quality is 25600000 divided by the byte size.
     */
    public final void encodeBitmap(Bitmap b) {
        int imageByteSize = 0;
        bitmap = b;
        // getAllocationByteCount exists from KitKat on; older versions fall back to getByteCount.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            imageByteSize = bitmap.getAllocationByteCount();
        } else {
            imageByteSize = bitmap.getByteCount();
        }
        // Larger bitmaps are scaled smaller and compressed with a lower quality value
        if (imageByteSize < (1024 * 500)) {
            ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
            scaleBitmap(bitmap, 1024, 1024).compress(Bitmap.CompressFormat.PNG, 50, byteArrayOS);
            encodedImage = Base64.encodeToString(byteArrayOS.toByteArray(), Base64.DEFAULT);
        } else {
            // Worked values: 1024000 bytes gives 25 and 4000000 gives 6. Anything over 25600000
            // gives 0, which is clamped to 1 below.
            int imageQuality = 25600000 / imageByteSize;
            if (imageQuality == 0) {
                imageQuality = 1;
            }
            ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
            scaleBitmap(bitmap, 512, 512).compress(Bitmap.CompressFormat.PNG, imageQuality, byteArrayOS);
            encodedImage = Base64.encodeToString(byteArrayOS.toByteArray(), Base64.DEFAULT);
        }
    }

    public LinearLayout adLayout;
    public NativeAd nativeAd;
    public NativeAdLayout nativeAdLayout;

    @Override
    public void onCreate(Bundle saved) {
        super.onCreate(saved);
        setContentView(R.layout.activity_artifact);
        // Stored so the inner task has a Context for this screen.
        activity = Bird_ActivityArtifact.this;
        gpuImageView = findViewById(R.id.img);
        gpuImageView.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);
        // The list order must match the order of EditorState filterThumbnails shown by the adapter,
        // because the selected index is used directly here. Entry 0 is never sent to the server.
        filterNames.add("More");
        filterNames.add("-opaafilte-57-hd-opaa");
        filterNames.add("-opaafilte-58-hd-opaa");
        filterNames.add("-opaafilte-59-hd-opaa");
        filterNames.add("-opaafilte-60-hd-opaa");
        filterNames.add("-opaafilte-61-hd-opaa");
        filterNames.add("-opaafilte-62-hd-opaa");
        filterNames.add("-opaafilte-63-hd-opaa");
        filterNames.add("-opaafilte-64-hd-opaa");
        filterNames.add("-opaafilte-65-hd-opaa");
        filterNames.add("-opaafilte-66-hd-opaa");
        filterNames.add("-opaafilte-67-hd-opaa");
        filterNames.add("-opaafilte-68-hd-opaa");
        filterNames.add("-opaafilte-69-hd-opaa");
        filterNames.add("-opaafilte-70-hd-opaa");
        filterNames.add("-opaafilte-71-hd-opaa");
        filterNames.add("-opaafilte-72-hd-opaa");
        filterNames.add("-opaafilte-73-hd-opaa");
        filterNames.add("-opaafilte-74-hd-opaa");
        filterNames.add("-opaafilte-75-hd-opaa");
        filterNames.add("-opaafilte-76-hd-opaa");
        filterNames.add("-opaafilte-77-hd-opaa");
        filterNames.add("-opaafilte-78-hd-opaa");
        filterNames.add("-opaafilte-79-hd-opaa");
        filterNames.add("-opaafilte-80-hd-opaa");
        filterNames.add("-opaafilte-81-hd-opaa");
        filterNames.add("-opaafilte-82-hd-opaa");
        filterNames.add("-opaafilte-83-hd-opaa");
        filterNames.add("-opaafilte-84-hd-opaa");
        filterNames.add("-opaafilter-3-th-hd-opaa");
        filterNames.add("-opaafilter-4-th-hd-opaa");
        filterNames.add("-opaafilter-5-th-hd-opaa");
        filterNames.add("-opaafilter-6-th-hd-opaa");
        filterNames.add("-opaafilter-7-th-hd-opaa");
        filterNames.add("-opaafilter-8-th-hd-opaa");
        filterNames.add("-opaafilter-9-th-hd-opaa");
        filterNames.add("-opaafilter-10-th-hd-opaa");
        filterNames.add("-opaafilter-11-th-hd-opaa");
        filterNames.add("-opaafilter-12-th-hd-opaa");
        filterNames.add("-opaafilter-13-th-hd-opaa");
        filterNames.add("-opaafilter-14-th-hd-opaa");
        filterNames.add("-opaafilter-15-th-hd-opaa");
        filterNames.add("-opaafilter-16-th-hd-opaa");
        filterNames.add("-opaafilter-17-th-hd-opaa");
        filterNames.add("-opaafilter-18-th-hd-opaa");
        filterNames.add("-opaafilter-19-th-hd-opaa");
        filterNames.add("-opaafilter-20-th-hd-opaa");
        filterNames.add("-opaafilter-21-th-hd-opaa");
        filterNames.add("-opaafilter-22-th-hd-opaa");
        filterNames.add("-opaafilter-23-th-hd-opaa");
        filterNames.add("-opaafilter-24-th-hd-opaa");
        filterNames.add("-opaafilter-25-th-hd-opaa");
        filterNames.add("-opaafilter-26-th-hd-opaa");
        filterNames.add("-opaafilter-27-th-hd-opaa");
        filterNames.add("-opaafilter-28-th-hd-opaa");
        filterNames.add("-opaafilter-29-th-hd-opaa");
        filterNames.add("-opaafilter-30-th-hd-opaa");
        filterNames.add("-opaafilter-33-th-hd-opaa");
        filterNames.add("-opaafilter-34-th-hd-opaa");
        filterNames.add("-opaafilter-35-th-hd-opaa");
        filterNames.add("-opaafilter-36-th-hd-opaa");
        filterNames.add("-opaafilter-37-th-hd-opaa");
        filterNames.add("-opaafilter-38-th-hd-opaa");
        filterNames.add("-opaafilter-39-th-hd-opaa");
        filterNames.add("-opaafilter-40-th-hd-opaa");
        filterNames.add("-opaafilter-41-hd-opaa");
        filterNames.add("-opaafilter-42-hd-opaa");
        filterNames.add("-opaafilter-43-hd-opaa");
        filterNames.add("-opaafilter-44-hd-opaa");
        filterNames.add("-opaafilter-45-hd-opaa");
        filterNames.add("-opaafilter-46-hd-opaa");
        filterNames.add("-opaafilter-47-hd-opaa");
        filterNames.add("-opaafilter-48-hd-opaa");
        filterNames.add("-opaafilter-49-hd-opaa");
        filterNames.add("-opaafilter-50-hd-opaa");
        filterNames.add("-opaafilter-51-hd-opaa");
        filterNames.add("-opaafilter-52-hd-opaa");
        filterNames.add("-opaafilter-53-hd-opaa");
        filterNames.add("-opaafilter-54-hd-opaa");
        filterNames.add("-opaafilter-55-hd-opaa");
        filterNames.add("-opaafilter-56-hd-opaa");
        filterNames.add("-opaafilter-57-hd-opaa");
        filterNames.add("-opaafilter-58-hd-opaa");
        filterNames.add("-opaafilter-59-hd-opaa");
        filterNames.add("-opaafilter-60-hd-opaa");
        filterNames.add("-opaafilter-61-hd-opaa");
        filterNames.add("-opaafilter-62-hd-opaa");
        filterNames.add("-opaaflame3-th-hd-opaa");
        filterNames.add("-opaamolnia2-th-hd-opaa");
        filterNames.add("-opaaplast7-hd-opaa");
        filterNames.add("-opaaz18-hd-opaa");

        // The native ad is requested only when a network is connected, and ArtifactAdListener
        // handles the loaded ad.
        if (Bits_HomeActivity.isNetworkConnected(this)) {
            nativeAd = new NativeAd(activity, activity.getResources().getString(R.string.Fb_Native));

            // Set a listener to get notified on changes or when the native ad is loaded.
            ArtifactAdListener nativeAdListener = new ArtifactAdListener(this);

            // Initiate a request to load an ad.
            nativeAd.loadAd(
                    nativeAd.buildLoadAdConfig()
                            .withAdListener(nativeAdListener)
                            .build());
        }
        // The view shows the URI image, but the encoding uses EditorState's bitmap. The two are expected
        // to be the same picture.
        gpuImageView.setImage(EditorState.imageUri);
        // Must run before any filter is chosen, since onArtistSelected reuses encodedImage.
        encodeBitmap(((EditorState.getInstance()).bitmap));
        RecyclerView rvFilterList = findViewById(R.id.rvFilterList);
        rvFilterList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Thumbnails come from EditorState, and their positions are the indices that
        // onArtistSelected receives.
        rvFilterList.setAdapter(new ArtistAdapter(activity, (EditorState.getInstance()).filterThumbnails));
        ImageView imgDone = findViewById(R.id.imgDone);
        imgDone.setOnClickListener((new View.OnClickListener() {
            public final void onClick(View it) {
                // The view's current render is copied, doubled in size without filtering, and
                // stored as EditorState's bitmap. The source is recycled right away, so it must not be
                // used after this.
                bitmap = gpuImageView.getGPUImage().getBitmapWithFilterApplied();

                EditorState editorState = EditorState.getInstance();
                // Scaling uses no filtering, so each pixel becomes a 2x2 block; a 500x400 render
                // becomes 1000x800.
                Bitmap doubled = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * 2f), (int) (bitmap.getHeight() * 2f), false);
                bitmap.recycle();
                editorState.bitmap = doubled;

//Interstitial Ads
                FB_Google_Intertitial.showInterstitial(Bird_ActivityArtifact.this);

                // Polls the interstitial flags on a timer thread, once at the start and then every
                // 3 ms. If no ad is shown at the check, it moves on right away. If one is shown,
                // it waits until that ad is dismissed.
                Timer timer = new Timer();
                timer.scheduleAtFixedRate(new TimerTask() {
                    public void run() {
                        if (FB_Google_Intertitial.adShown) {
                            if (FB_Google_Intertitial.adDismissed) {
                                Log.e("jjjjjjjjjjjj", "" + FB_Google_Intertitial.adDismissed);
                                // Both flags are reset before leaving, so the next screen's
                                // polling starts from a cleared state.
                                FB_Google_Intertitial.adDismissed = false;
                                FB_Google_Intertitial.adShown = false;
                                // Cancelling stops further ticks, so each done tap starts the
                                // editor once.
                                timer.cancel();
                                startActivity(new Intent(Bird_ActivityArtifact.this, Bird_ActivityEditor.class));
                                // Closes this screen, so going back from the editor does not
                                // return here.
                                finish();
                            } else {
                                Log.e("jjjjjjjjjjjjjjj", "" + FB_Google_Intertitial.adDismissed);
                            }
                        } else {
                            FB_Google_Intertitial.adDismissed = false;
                            FB_Google_Intertitial.adShown = false;
                            timer.cancel();
                            startActivity(new Intent(Bird_ActivityArtifact.this, Bird_ActivityEditor.class));
                            finish();
                        }
                    }
                }, 0, 3);


            }
        }));
    }

    /**
     * Posts the Base64 image to the filter endpoint. It
     * returns the file_link value, or "error" if an exception is thrown.
     */
    public class ImageUploadTask extends AsyncTask<Void, Void, String> {

        /**
         * Base64 string captured at construction, so later changes to encodedImage do not affect a
         * running task.
         */
        public String base64Image;
        /**
         * View that receives the filtered result.
         */
        public GPUImageView imageView;

        /**
         * Appended to the endpoint base URL as its last path part.
         */
        public String filterName;

        public ImageUploadTask(String base64Image, GPUImageView imageView, String filterName) {
            this.base64Image = base64Image;
            this.imageView = imageView;
            this.filterName = filterName;
        }

        /**
         * Shows the shared progress indicator on the main thread before the request; onPostExecute
         * dismisses it.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            EditorState.getInstance();
            EditorState.showProgress(activity);
        }

        /**
         * Runs off the main thread. The body is a single multipart field named fileToUpload that
         * holds the Base64 text.
         */
        @Override
        public String doInBackground(Void... voids) {
            HttpUploader uploader;
            ArrayList<MultipartField> fields = new ArrayList<>();

            fields.add(new MultipartField("fileToUpload", base64Image));

            String fileLink;
            try {
                // The endpoint is the filters.url system property, or its default when the
                // property is unset, with the filter name appended.
                uploader = new HttpUploader();
                // An answer without file_link is an error too.
                JSONObject response = uploader.upload(System.getProperty("filters.url", "https://filters.server.example/") + filterName, fields);
                fileLink = response.optString("file_link", "error");

            } catch (Exception e) {
                e.printStackTrace();
                // Any exception from the upload maps to the same "error" value, so the caller
                // cannot tell the causes apart.
                fileLink = "error";
            }

            return fileLink;
        }

        /**
         * Dismisses the progress indicator first, so it goes away on both outcomes.
         */
        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            EditorState.getInstance();
            EditorState.dismissProgress();
            // A file_link that is literally "error" is also treated as a failure.
            if (result.equals("error")) {
                Toast.makeText(activity, "Please Check Internet Connection !!", Toast.LENGTH_LONG).show();
            } else {

                // Resets the view's rotation before the new bitmap arrives. The result is then
                // fetched from the output folder under the same base URL. ArtifactBitmapTarget
                // receives it along with this task, which holds imageView.
                imageView.setRotation(Rotation.NORMAL);

                // Load the filtered result from the server as a bitmap into the target
                Glide.with(activity).asBitmap().load(System.getProperty("filters.url", "https://filters.server.example/") + "output/" + result).into(new ArtifactBitmapTarget(this));
            }
        }

    }
}
