/*
 * Home screen whose button handlers open the app's editing tools, in most cases after picking a
 * gallery image. Picker-based handlers turn the chosen Uri into a bitmap and pass it to an inner
 * Consumer. That Consumer stores the bitmap in the shared EditorState singleton, shows an
 * interstitial and schedules a launch task on a Timer. Navigation is gated by the static adShown
 * and adDismissed flags of the interstitial helper, polled every 3 ms and reset to false before
 * each screen opens. onActivityResult handles the cutout gallery pick (request 33) and a crop
 * result (request 69).
 */
package com.solvono.sweetcamera.collageeditor.Activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.solvono.sweetcamera.collageeditor.BaseActivity;
import com.solvono.sweetcamera.collageeditor.R;
import com.solvono.sweetcamera.collageeditor.Bird_InstaCollage.ActivityCollage;

import app.util.AdHelper;
import app.collage.listeners.ArtifactLaunchTask;
import app.collage.listeners.DripEditorLaunchTask;
import app.collage.listeners.EditorLaunchTask;
import app.collage.listeners.EraserLaunchTask;
import app.collage.listeners.MainBannerAdListener;
import app.collage.listeners.MainNativeAdListener;
import app.collage.listeners.PipCameraLaunchTask;
import app.collage.listeners.SlBlurRedirectTask;
import app.collage.listeners.SplashRedirectTask;
import app.glitch.GlitchLauncher;
import app.segment.EditorState;

import com.mlsdev.rximagepicker.RxImageConverters;
import com.mlsdev.rximagepicker.RxImagePicker;
import com.mlsdev.rximagepicker.Sources;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import static com.solvono.sweetcamera.collageeditor.Utils.FB_Google_Intertitial.adDismissed;
import static com.solvono.sweetcamera.collageeditor.Utils.FB_Google_Intertitial.adShown;
import static com.solvono.sweetcamera.collageeditor.Utils.FB_Google_Intertitial.showInterstitial;
import static app.segment.EditorState.getInstance;

/**
 * Every public method taking a View is a click handler; most share one pattern of picker,
 * interstitial and flag-polling timer.
 */
public class
Bird_MainActivity extends BaseActivity {
     /**
      * Views for the two native ad slots; none are assigned in this class.
      */
     public LinearLayout nativeAdView,bannerView;
    /**
     * Both ads are created only in onCreate and only when a network is available, so they stay
     * null when offline.
     */
    public NativeAd nativeAd,bannerAd;
    public NativeAdLayout nativeAdLayout,bannerAdLayout;
     /**
      * Set to this in onCreate; the picker calls and the failure toast depend on it, so none of
      * the handlers may run before onCreate.
      */
     public Activity hostActivity;
    /**
     * Static, so it is shared by every instance; glitcheffect writes it in the mapping step and
     * reads it back when the bitmap arrives.
     */
    public static Uri selectedUri;
    /**
     * Picks one gallery image, converts it to a bitmap through flatMap, then hands it to
     * EditorOpenListener, which stores it and opens the editor.
     */
    public void calleditor(View view) {
        RxImagePicker.with(hostActivity).requestImage(Sources.GALLERY).flatMap(new Function<Uri, Observable<Bitmap>>() {
            @Override
            public Observable<Bitmap> apply(final Uri srcUri) throws Exception {
                return RxImageConverters.uriToBitmap(hostActivity, srcUri);
            }
        }).subscribe(new EditorOpenListener());

    }

    /**
     * Needs no picked image: it shows an interstitial and then polls until the collage screen can
     * open.
     */
    public void createcollage(View view) {

        // The timer starts with no delay, so a check can run before the ad appears; if adShown is
        // still false then, the collage screen opens at once.
        showInterstitial(this);
        // Polls the interstitial state and opens the collage screen once the ad is gone
        final Timer timer = new Timer();
        // Timer periods are in milliseconds: first check at 0 ms, then one every 3 ms on the
        // timer's background thread until cancel.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Three cases: no ad shown, open now; ad shown and dismissed, open now; ad still
                // showing, wait for the next tick.
                if (adShown) {
                    if (adDismissed) {
                        AdHelper.logFlag(AdHelper.newBuilder(""), adDismissed, "jjjjjjjjjjjj");
                        // Both flags are static and shared by every polling task in this class, so
                        // they are cleared before opening or the next handler would navigate past
                        // its own ad.
                        adDismissed = false;
                        adShown = false;
                        // Cancelling before startActivity stops the task; without it the screen
                        // would be launched again on every 3 ms tick.
                        timer.cancel();
                        startActivity(new Intent(Bird_MainActivity.this, ActivityCollage.class));
                    } else {
                        // The ad is still on screen: log and leave the timer running.
                        AdHelper.logFlag(AdHelper.newBuilder(""), adDismissed, "jjjjjjjjjjjjjjj");
                    }
                } else {
                    adDismissed = false;
                    adShown = false;
                    timer.cancel();
                    startActivity(new Intent(Bird_MainActivity.this, ActivityCollage.class));
                }
            }
        }, 0L, 3L);

    }

    /**
     * Same picker flow as calleditor, but EraserOpenListener stores the bitmap and opens the
     * eraser.
     */
    public void autoerasor(View view) {
        RxImagePicker.with(hostActivity).requestImage(Sources.GALLERY).flatMap(new Function<Uri, Observable<Bitmap>>() {
            @Override
            public Observable<Bitmap> apply(final Uri srcUri) throws Exception {
                return RxImageConverters.uriToBitmap(hostActivity, srcUri);
            }
        }).subscribe(new EraserOpenListener());
    }

    /**
     * Uses the system pick intent rather than the Rx picker, because this flow needs a file path;
     * request code 33 is handled in onActivityResult.
     */
    public void autocutout(View view) {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(galleryIntent, 33);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 69 carries the output Uri of the crop library in its extras; that Uri goes into
        // EditorState before the editor opens.
        if (resultCode == RESULT_OK && requestCode == 69) {
            try {
                // A null data Intent throws here and the empty catch swallows it, so no screen
                // opens.
                getInstance().imageUri = data.getParcelableExtra("com.yalantis.ucrop.OutputUri");

                    showInterstitial(this);

                        // Same polling loop as createcollage, ending in Bird_ActivityEditor.
                        final Timer timer = new Timer();
                        timer.scheduleAtFixedRate(new TimerTask() {
                            @Override
                            public void run() {
                                if (adShown) {
                                    if (adDismissed) {
                                        AdHelper.logFlag(AdHelper.newBuilder(""), adDismissed, "jjjjjjjjjjjj");
                                        adDismissed = false;
                                        adShown = false;
                                        timer.cancel();
                                        startActivity(new Intent(Bird_MainActivity.this, Bird_ActivityEditor.class));
                                    } else {
                                        AdHelper.logFlag(AdHelper.newBuilder(""), adDismissed, "jjjjjjjjjjjjjjj");
                                    }
                                } else {
                                    adDismissed = false;
                                    adShown = false;
                                    timer.cancel();
                                    startActivity(new Intent(Bird_MainActivity.this, Bird_ActivityEditor.class));
                                }
                            }
                        }, 0L, 3L);

            } catch (Exception e) {
            }
        } else if (resultCode == RESULT_OK && requestCode == 33) {
            // Failures in this branch, such as null data or a missing DATA column, land in the
            // catch below and show a toast.
            try {
                // The picked content Uri is resolved to a file path through the DATA column. A
                // null cursor or an empty result leaves filePath null.
                Cursor cursor = getContentResolver().query(data.getData(), new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
                String filePath = null;
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));
                    }
                    cursor.close();
                }
                // new File(null) would throw a NullPointerException; the replacement path is
                // relative and normally fails the exists() check, so the branch just ends.
                if (filePath == null) {
                    filePath = "Not found";
                }
                File file = new File(filePath);

                // When the file is missing nothing happens and the user gets no message.
                if (file.exists()) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Decoded with default options, so the bitmap keeps the file's full
                    // resolution.
                    getInstance().bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                    // Segmentation gets the callback, the absolute path and this activity; its
                    // result decides whether the background list opens.
                    EditorState.requestSegmentation(new EditorState.EditorCallback() {
                        @Override
                        public void onResult(boolean success) {
                            // The progress indicator is dismissed first, on both success and
                            // failure.
                            getInstance().dismissProgress();
                            // Only a successful segmentation leads on to the interstitial and the
                            // background list.
                            if (success) {
                                showInterstitial(Bird_MainActivity.this);

                                        // Same flag-polling loop, ending in
                                        // ActivityListofBackground.
                                        final Timer timer = new Timer();
                                        timer.scheduleAtFixedRate(new TimerTask() {
                                            @Override
                                            public void run() {
                                                if (adShown) {
                                                    if (adDismissed) {
                                                        AdHelper.logFlag(AdHelper.newBuilder(""), adDismissed, "jjjjjjjjjjjj");
                                                        adDismissed = false;
                                                        adShown = false;
                                                        timer.cancel();
                                                        startActivity(new Intent(Bird_MainActivity.this, ActivityListofBackground.class));
                                                    } else {
                                                        AdHelper.logFlag(AdHelper.newBuilder(""), adDismissed, "jjjjjjjjjjjjjjj");
                                                    }
                                                } else {
                                                    adDismissed = false;
                                                    adShown = false;
                                                    timer.cancel();
                                                    startActivity(new Intent(Bird_MainActivity.this, ActivityListofBackground.class));
                                                }
                                            }
                                        }, 0L, 3L);

                            } else {
                                // Uses hostActivity as the context because this runs inside the
                                // anonymous callback.
                                Toast.makeText(hostActivity, "Please try again", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, file.getAbsolutePath(), this);
                }
            } catch (Exception e2) {
                // Logs and reports any exception from the query, decoding or the segmentation
                // request.
                e2.printStackTrace();
                Toast.makeText(this, "Image not found,Please try another image", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_main);
        hostActivity=this;
        // Ads are requested only when connected, so offline use skips both loads.
        if (Bits_HomeActivity.isNetworkConnected(this)) {

            // Both ads use the same placement string; only the listener, native or banner style,
            // differs between them.
            nativeAd = new NativeAd(this, Bird_MainActivity.this.getString(R.string.Fb_Native));
            NativeAdListener nativeAdListener = new MainNativeAdListener(this);
            nativeAd.loadAd(
                    nativeAd.buildLoadAdConfig()
                            .withAdListener(nativeAdListener)
                            .build());

            // A second NativeAd fills the banner slot; MainBannerAdListener gets this activity so
            // it can work with it when the load completes.
            bannerAd = new NativeAd(Bird_MainActivity.this, Bird_MainActivity.this.getResources().getString(R.string.Fb_Native));
            NativeAdListener bannerAdListener = new MainBannerAdListener(this);
            bannerAd.loadAd(
                    bannerAd.buildLoadAdConfig()
                            .withAdListener(bannerAdListener)
                            .build());


        }

    }

/**
 * Picker flow ending in ColorSplashLauncher, which opens the colour splash screen.
 */
public void colorsplash(View v){
    RxImagePicker.with(hostActivity).requestImage(Sources.GALLERY).flatMap(new Function<Uri, Observable<Bitmap>>() {
        @Override
        public Observable<Bitmap> apply(final Uri srcUri) throws Exception {
            return RxImageConverters.uriToBitmap(hostActivity, srcUri);
        }
    }).subscribe(new ColorSplashLauncher());


}
/**
 * Like createcollage but with no image: interstitial, then polling, then MyFileActivity.
 */
public void myfolder(View v){
    showInterstitial(this);

        final Timer timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (adShown) {
                    if (adDismissed) {
                        AdHelper.logFlag(AdHelper.newBuilder(""), adDismissed, "jjjjjjjjjjjj");
                        adDismissed = false;
                        adShown = false;
                        timer.cancel();
                        startActivity(new Intent(Bird_MainActivity.this, MyFileActivity.class));
                    } else {
                        AdHelper.logFlag(AdHelper.newBuilder(""), adDismissed, "jjjjjjjjjjjjjjj");
                    }
                } else {
                    adDismissed = false;
                    adShown = false;
                    timer.cancel();
                    startActivity(new Intent(Bird_MainActivity.this, MyFileActivity.class));
                }
            }
        }, 0L, 3L);

}

    /**
     * Picker flow ending in BlurLauncher, which opens the blur screen.
     */
    public void blurimage(View view) {
        RxImagePicker.with(hostActivity).requestImage(Sources.GALLERY).flatMap(new Function<Uri, Observable<Bitmap>>() {
            @Override
            public Observable<Bitmap> apply(final Uri srcUri) throws Exception {
                return RxImageConverters.uriToBitmap(hostActivity, srcUri);
            }
        }).subscribe(new BlurLauncher());

    }

    /**
     * Unlike the other picker handlers, this also keeps the source Uri in EditorState before
     * converting, so the artist filter screen has both Uri and bitmap.
     */
    public void artistfilter(View view) {
        RxImagePicker.with(hostActivity).requestImage(Sources.GALLERY).flatMap(new Function<Uri, Observable<Bitmap>>() {
            @Override
            public Observable<Bitmap> apply(final Uri srcUri) throws Exception {
                EditorState.imageUri = srcUri;
                return RxImageConverters.uriToBitmap(hostActivity, srcUri);
            }
        }).subscribe(new ArtifactOpenListener());

    }

    /**
     * Picker flow ending in DripOpenListener, which opens the drip editor.
     */
    public void dripphotoeditor(View v){
        RxImagePicker.with(hostActivity).requestImage(Sources.GALLERY).flatMap(new Function<Uri, Observable<Bitmap>>() {
            @Override
            public Observable<Bitmap> apply(final Uri srcUri) throws Exception {
                return RxImageConverters.uriToBitmap(hostActivity, srcUri);
            }
        }).subscribe(new DripOpenListener());
    }

    /**
     * Picker flow ending in PipOpenListener, which opens the frame screen.
     */
    public void pipimage(View v){
        RxImagePicker.with(hostActivity).requestImage(Sources.GALLERY).flatMap(new Function<Uri, Observable<Bitmap>>() {
            @Override
            public Observable<Bitmap> apply(final Uri srcUri) throws Exception {
                return RxImageConverters.uriToBitmap(hostActivity, srcUri);
            }
        }).subscribe(new PipOpenListener());


    }

    /**
     * Glitch flow: keeps the Uri in the static selectedUri, converts it, then starts
     * GlitchLauncher with the Uri string and the bitmap.
     */
    public void glitcheffect(View v){
        RxImagePicker.with(hostActivity).requestImage(Sources.GALLERY)
                .flatMap(new Function<Uri, Observable<Bitmap>>() {
                    @Override
                    public Observable<Bitmap> apply(final Uri srcUri) throws Exception {
                        // Written in the mapping step so the consumer below can read it for the
                        // same emission.
                        selectedUri = srcUri;
                        return RxImageConverters.uriToBitmap(hostActivity, srcUri);

                    }
                }).subscribe(new Consumer<Bitmap>() {
            @Override
            public void accept(final Bitmap bitmap) throws Exception {
                // Passed on as a string, not a Uri, to the launcher.
                String path = selectedUri.toString();
                // runOnUiThread makes the launcher run on the main thread, whichever thread
                // delivers the bitmap.
                runOnUiThread(new GlitchLauncher(Bird_MainActivity.this, path, bitmap, Bird_MainActivity.this));
            }
        });
    }

    /** Stores the picked bitmap, then opens the photo editor once any interstitial has closed. */
    public class EditorOpenListener implements Consumer<Bitmap> {
        /**
         * Holds the enclosing activity; the listener itself is passed to EditorLaunchTask.
         */
        public final Bird_MainActivity activity = Bird_MainActivity.this;

        @Override
        public void accept(Bitmap bitmap) throws Exception {
            // The bitmap is stored before the interstitial so it is already in EditorState when
            // the launch task navigates.
            getInstance().bitmap = bitmap;
            showInterstitial(Bird_MainActivity.this);
            final Timer timer = new Timer();
            // Same 0 ms delay and 3 ms period as the inline loops; the task gets this listener and
            // the timer it runs on.
            timer.scheduleAtFixedRate(new EditorLaunchTask(this, timer), 0L, 3L);
        }
    }

    /** Stores the picked bitmap, then opens the eraser once any interstitial has closed. */
    public class EraserOpenListener implements Consumer<Bitmap> {
        /**
         * Holds the enclosing activity; the listener is passed to EraserLaunchTask with its timer.
         */
        public final Bird_MainActivity mainActivity = Bird_MainActivity.this;

        @Override
        public void accept(Bitmap bitmap) throws Exception {
            getInstance().bitmap = bitmap;
            showInterstitial(Bird_MainActivity.this);
            final Timer timer = new Timer();
            timer.scheduleAtFixedRate(new EraserLaunchTask(this, timer), 0L, 3L);
        }
    }

    /** Stores the picked bitmap, then opens the colour splash screen once any interstitial has closed. */
    public class ColorSplashLauncher implements Consumer<Bitmap> {
        /**
         * Holds the enclosing activity; the listener is passed to SplashRedirectTask with its
         * timer.
         */
        public final Bird_MainActivity mainActivity = Bird_MainActivity.this;

        @Override
        public void accept(Bitmap bitmap) throws Exception {
            getInstance().bitmap = bitmap;
            showInterstitial(Bird_MainActivity.this);
            final Timer timer = new Timer();
            timer.scheduleAtFixedRate(new SplashRedirectTask(this, timer), 0L, 3L);
        }
    }

    /** Stores the picked bitmap, then opens the blur screen once any interstitial has closed. */
    public class BlurLauncher implements Consumer<Bitmap> {
        /**
         * Holds the enclosing activity; the listener is passed to SlBlurRedirectTask with its
         * timer.
         */
        public final Bird_MainActivity mainActivity = Bird_MainActivity.this;

        @Override
        public void accept(Bitmap bitmap) throws Exception {
            getInstance().bitmap = bitmap;
            showInterstitial(Bird_MainActivity.this);
            final Timer timer = new Timer();
            timer.scheduleAtFixedRate(new SlBlurRedirectTask(this, timer), 0L, 3L);

        }
    }

    /** Stores the picked bitmap, then opens the artist filters once any interstitial has closed. */
    public class ArtifactOpenListener implements Consumer<Bitmap> {
        /**
         * Holds the enclosing activity; the listener is passed to ArtifactLaunchTask, while
         * artistfilter has already stored the Uri.
         */
        public final Bird_MainActivity mainActivity = Bird_MainActivity.this;

        @Override
        public void accept(Bitmap bitmap) throws Exception {
            getInstance().bitmap = bitmap;
            showInterstitial(Bird_MainActivity.this);
            final Timer timer = new Timer();
            timer.scheduleAtFixedRate(new ArtifactLaunchTask(this, timer), 0L, 3L);
        }
    }

    /** Stores the picked bitmap, then opens the drip editor once any interstitial has closed. */
    public class DripOpenListener implements Consumer<Bitmap> {
        /**
         * Holds the enclosing activity; the listener is passed to DripEditorLaunchTask with its
         * timer.
         */
        public final Bird_MainActivity activity = Bird_MainActivity.this;

        @Override
        public void accept(Bitmap bitmap) throws Exception {
            getInstance().bitmap = bitmap;
            showInterstitial(Bird_MainActivity.this);
            final Timer timer = new Timer();
            timer.scheduleAtFixedRate(new DripEditorLaunchTask(this, timer), 0L, 3L);
        }
    }

    /** Stores the picked bitmap, then opens the frame screen once any interstitial has closed. */
    public class PipOpenListener implements Consumer<Bitmap> {
        /**
         * Holds the enclosing activity; the listener is passed to PipCameraLaunchTask with its
         * timer.
         */
        public final Bird_MainActivity activity = Bird_MainActivity.this;

        @Override
        public void accept(Bitmap bitmap) throws Exception {
            getInstance().bitmap = bitmap;
            showInterstitial(Bird_MainActivity.this);

            final Timer timer = new Timer();
            timer.scheduleAtFixedRate(new PipCameraLaunchTask(this, timer), 0L, 3L);
        }
    }
}
