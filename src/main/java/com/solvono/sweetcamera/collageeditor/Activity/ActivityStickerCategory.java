/*
 * Shows sticker categories as tabs over a ViewPager and returns the chosen sticker's URL to the
 * caller. Categories come from the static EditorState.stickerCategories. If that list is empty,
 * onCreate stores a StickerCategoryListener on EditorState and requests categories from the
 * stickers API, leaving the progress showing. Otherwise it dismisses the progress and builds the
 * pager at once. A native ad is requested only when a network connection is reported, and a
 * selection arrives through onStickerSelected.
 */
package com.solvono.sweetcamera.collageeditor.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.solvono.sweetcamera.collageeditor.R;
import com.google.android.material.tabs.TabLayout;

import app.adapter.StickerGridAdapter;
import app.glitch.adapter.StickerPagerAdapter;
import app.glitch.api.ApiFactory;
import app.glitch.api.StickerApi;
import app.collage.EditorAssets;
import app.segment.EditorState;
import app.glitch.data.StickersCallback;
import app.collage.listeners.StickerCategoryAdListener;
import app.collage.listeners.StickerCategoryListener;

public class ActivityStickerCategory extends AppCompatActivity implements StickerGridAdapter.StickerChoiceListener {
    public StickerPagerAdapter adapter;
    public TabLayout tabLayout;
    public ViewPager viewPager;

    public NativeAd nativeAd;
    public NativeAdLayout nativeAdLayout;
    public LinearLayout adContainer;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_easy_tab_text_ex1);
         if (Bits_HomeActivity.isNetworkConnected(this)) {
            nativeAd = new com.facebook.ads.NativeAd(ActivityStickerCategory.this, getResources().getString(R.string.Fb_Native));
            nativeAd.loadAd(
                    nativeAd.buildLoadAdConfig()
                            .withAdListener(new StickerCategoryAdListener(this))
                            .build());

        }

        tabLayout = findViewById(R.id.tabs);


        viewPager = findViewById(R.id.viewpager);


        EditorState editorState = EditorState.getInstance();
        editorState.showProgress(this);
        if (EditorState.stickerCategories.size() == 0) {
            editorState.callback = new StickerCategoryListener(this);
            if (EditorState.stickerCategories.size() <= 0) {
                // A mutable one-element flag, starting false, handed to StickersCallback.
                boolean[] authenticated = new boolean[]{false};
                StickerApi api = ApiFactory
                        .getClient()
                        .create(StickerApi.class);
                EditorAssets.getInstance();
                EditorAssets.getInstance();
                // The endpoint can be replaced with the system property content.stickers.url; the
                // second argument is the API key.
                api.getStickers(System.getProperty("content.stickers.url", "http://content.example/app/Sticker/Quotes-Sticker/sticker.php"), "YOUR_STICKERS_API_KEY")
                        .enqueue(new StickersCallback(authenticated));

            }
        } else {
            EditorState loadedState = EditorState.getInstance();
            loadedState.dismissProgress();
            // The pager adapter gets the fragment manager and the shared category list.
            // setupWithViewPager then creates one tab per adapter page.
            adapter = new StickerPagerAdapter(getSupportFragmentManager(), EditorState.stickerCategories);
            viewPager.setAdapter(adapter);
            tabLayout.setupWithViewPager(viewPager);
        }


    }


    @Override
    public void onStickerSelected(String url) {
        Intent i = new Intent();
        i.putExtra("stickerurl", url);
        setResult(RESULT_OK, i);
        finish();
    }
}
