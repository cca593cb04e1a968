/*
 * Lets the user compose the segmented subject from EditorState as a movable sticker over a
 * background picture. Backgrounds are offered in a tabbed pager of categories and applied through
 * onImageSelected, and the starting background comes from EditorState.imageUri. More gallery
 * images can be imported, segmented through EditorState and added as extra stickers. Saving draws
 * the whole layout to a bitmap and stores a doubled copy in EditorState. It then opens the editor
 * once the interstitial flags allow it.
 */
package com.solvono.sweetcamera.collageeditor.Activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.solvono.sweetcamera.collageeditor.R;
import com.solvono.sweetcamera.collageeditor.Utils.FB_Google_Intertitial;
import com.google.android.material.tabs.TabLayout;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.StickerView;

import app.collage.listeners.BackgroundEditorAdListener;
import app.collage.listeners.PreDrawResizeTask;
import app.adapter.WallpaperAdapter;
import app.collage.adapters.EditorPagerAdapter;
import app.segment.EditorState;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class Bird_ActivityBackgroundEditor extends AppCompatActivity implements WallpaperAdapter.WallpaperCallback {
    public NativeAd nativeAd;
    public NativeAdLayout nativeAdLayout;
    /**
     * Container that callsave draws, so its size sets the size of the saved image.
     */
    public RelativeLayout rootLayout;
    public ImageView imageView;
    /**
     * Holds the subject and any imported images as stickers.
     */
    public StickerView stickerView;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public LinearLayout adLayout;

    @Override
    public void onImageSelected(String image) {
        // Loads the chosen background into imageView with a 300 ms cross-fade.
        RequestBuilder<Drawable> loadImage = Glide.with(this).asDrawable();
        loadImage = loadImage.load(image);
        // Cross-fade transition of 300 ms
        DrawableTransitionOptions crossFade = DrawableTransitionOptions.withCrossFade(300);
        loadImage = loadImage.transition(crossFade);
        // Replaces whatever imageView shows, including the starting image loaded in onCreate.
        loadImage.into(imageView);
    }

    @Override
    public void onCreate(Bundle saved) {
        super.onCreate(saved);
        setContentView(R.layout.activity_backgroundeditor);

        // Ad loading is skipped without a network, and BackgroundEditorAdListener handles the
        // result.
        if (Bits_HomeActivity.isNetworkConnected(this)) {
            nativeAd = new NativeAd(this, getResources().getString(R.string.Fb_Native));
            BackgroundEditorAdListener nativeAdListener = new BackgroundEditorAdListener(this);
            nativeAd.loadAd(
                    nativeAd.buildLoadAdConfig()
                            .withAdListener(nativeAdListener)
                            .build());
        }

        View rootView = getWindow().getDecorView();
        imageView = rootView.findViewById(R.id.img);
        rootLayout = rootView.findViewById(R.id.Rlscreen);
        stickerView = rootView.findViewById(R.id.sticker_view);
        ImageView importImage = rootView.findViewById(R.id.imgplus);
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);
        // One pager page per entry in EditorState.imageCategories. The tab strip is bound to the
        // pager, so the tabs follow its pages.
        EditorPagerAdapter adapter = new EditorPagerAdapter(getSupportFragmentManager(), EditorState.imageCategories);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        EditorState.getInstance();
        {
            Uri imageUri = EditorState.imageUri;
            RequestBuilder<Drawable> drawableTypeRequest = Glide.with(this).asDrawable();
            drawableTypeRequest = drawableTypeRequest.load(imageUri);
            // Both Glide caches are bypassed, so the content at imageUri is read again instead of
            // served from an earlier load.
            drawableTypeRequest.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imageView);

            // Posts PreDrawResizeTask to run on this thread after 500 ms.
            new Handler().postDelayed(new PreDrawResizeTask(this), 500);
            // The first sticker is the current EditorState bitmap.
            stickerView.addSticker(new DrawableSticker(new BitmapDrawable(getResources(), (EditorState.getInstance()).bitmap)));
        }
    }

    /**
     * Stickers are locked and the view invalidated before drawing. Then rootLayout is drawn into
     * an ARGB_8888 bitmap of its own size. A layout with zero width or height makes createBitmap
     * throw.
     */
    public void callsave(View it) {

        stickerView.setLocked(true);
        stickerView.invalidate();

        Bitmap b = Bitmap.createBitmap(rootLayout.getWidth(), rootLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        rootLayout.draw(c);
        EditorState editorState = EditorState.getInstance();

        {
            // Doubled without filtering, so a 720x900 layout gives 1440x1800. The drawn bitmap is
            // recycled afterwards, and only the copy is kept in EditorState.
            Bitmap doubled = Bitmap.createScaledBitmap(b, (int) (rootLayout.getWidth() * 2f), (int) (rootLayout.getHeight() * 2f), false);
            b.recycle();
            editorState.bitmap = doubled;
        }
//Interstitial Ads
        FB_Google_Intertitial.showInterstitial(this);
        // Checks the ad flags every 3 ms. It moves on at once if no ad is shown, and otherwise
        // waits for dismissal. It then resets both flags, opens the editor and finishes this
        // screen.
        Timer timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            public void run() {
                if (FB_Google_Intertitial.adShown) {
                    if (FB_Google_Intertitial.adDismissed) {
                        Log.e("jjjjjjjjjjjj", "" + FB_Google_Intertitial.adDismissed);
                        FB_Google_Intertitial.adDismissed = false;
                        FB_Google_Intertitial.adShown = false;
                        timer.cancel();
                        startActivity(new Intent(Bird_ActivityBackgroundEditor.this, Bird_ActivityEditor.class));
                        finish();
                    } else {
                        Log.e("jjjjjjjjjjjjjjj", "" + FB_Google_Intertitial.adDismissed);
                    }
                } else {
                    FB_Google_Intertitial.adDismissed = false;
                    FB_Google_Intertitial.adShown = false;
                    timer.cancel();
                    startActivity(new Intent(Bird_ActivityBackgroundEditor.this, Bird_ActivityEditor.class));
                    finish();
                }
            }
        }, 0, 3);


    }

    /**
     * Opens the gallery picker; onActivityResult matches request code 33.
     */
    public void editor(View view) {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 33);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored.
        if (resultCode == RESULT_OK) {

            if (requestCode == 33) {
                try {

                    Uri uri = data.getData();
                    // Looks up the file path through the MediaStore DATA column of the returned
                    // URI.
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
                    String filePath = null;
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
                            filePath = cursor.getString(columnIndex);
                        }
                        cursor.close();
                    }

                    // A path that cannot be found becomes "Not found". Unless a file by that
                    // relative name exists, the check below then skips the import silently.
                    if (filePath == null) {
                        filePath = "Not found";
                    }

                    File imageFile = new File(filePath);

                    // Images whose path does not lead to an existing file are skipped without a
                    // message.
                    if (imageFile.exists()) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // The full-size decode with default options is stored in bitmap
                        // before requestSegmentation runs. The callback then adds whatever bitmap
                        // holds at that time as a new sticker.
                        Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
                        (EditorState.getInstance()).bitmap = bitmap;

                        // Passes the file path and this activity. The callback's refresh flag is
                        // not read.
                        EditorState.requestSegmentation(new EditorState.EditorCallback() {
                            @Override
                            public void onResult(boolean refresh) {

                                stickerView.addSticker(new DrawableSticker(new BitmapDrawable(getResources(), (EditorState.getInstance()).bitmap)));
                            }
                        }, imageFile.getAbsolutePath(), this);
                    }
                } catch (Exception e) {
                    // Any failure above, including a null data Intent, ends in a toast. The inner
                    // catch keeps a failing toast from escaping.
                    try {
                        e.printStackTrace();
                        Toast.makeText(this, "Image not found,Please try another image", Toast.LENGTH_SHORT).show();
                    } catch (Exception ignored) {
                    }
                }
            }

        }
    }
}
