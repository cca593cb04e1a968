/*
 * Shows the bitmap held by the EditorState singleton in the activity_doubleexpose layout. When
 * Bits_HomeActivity reports a network connection, it also requests an Audience Network native ad.
 * The ad's load events go to a DoubleExposeAdListener built with this activity.
 */
package com.solvono.sweetcamera.collageeditor.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.solvono.sweetcamera.collageeditor.R;

import app.segment.EditorState;
import app.collage.listeners.DoubleExposeAdListener;

public class ActivityDoubleExpose extends AppCompatActivity {
    /**
     * Only nativeAd is assigned in this class, and only when online. nativeAdLayout and
     * adContainer are never set here.
     */
    public NativeAd nativeAd;
    public NativeAdLayout nativeAdLayout;
    public LinearLayout adContainer;
    public ImageView photoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doubleexpose);

        if (Bits_HomeActivity.isNetworkConnected(this)) {
            nativeAd = new com.facebook.ads.NativeAd(ActivityDoubleExpose.this, getResources().getString(R.string.Fb_Native));
            nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(new DoubleExposeAdListener(this)).build());
        }
        // The image view is found through the window's decor view, which searches the same
        // inflated layout as the activity's own findViewById.
        View rootView = getWindow().getDecorView();
        photoView = rootView.findViewById(R.id.img);
        photoView.setImageBitmap(EditorState.getInstance().bitmap);
    }
}
