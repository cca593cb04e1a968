/*
 * Start screen that loads two native ads, a header and a footer, when a network is connected. Its
 * start button opens the home screen after an interstitial. The button polls the interstitial
 * flags every 3 ms and starts Bits_HomeActivity once no ad is showing or the shown ad has been
 * dismissed, without finishing this screen. Back opens ActivityExit with request code 1001, and
 * this screen finishes only when that returns RESULT_OK.
 */
package com.solvono.sweetcamera.collageeditor.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.solvono.sweetcamera.collageeditor.R;
import com.solvono.sweetcamera.collageeditor.Utils.FB_Google_Intertitial;

import app.collage.listeners.CustomAdBannerListener;
import app.collage.listeners.CustomNativeAdListener;

import java.util.Timer;
import java.util.TimerTask;

public class Bird_ActivityCustomAd extends AppCompatActivity {


    public LinearLayout headerAdLayout,footerAdLayout;
    public NativeAd headerNativeAd,footerNativeAd;
    public NativeAdLayout headerNativeAdLayout,footerNativeAdLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // Both requests use the same string resource but separate NativeAd objects and listeners,
        // one per slot.
        if (Bits_HomeActivity.isNetworkConnected(this)) {
            // Instantiate a NativeAd object.
            headerNativeAd = new NativeAd(this, getString(R.string.Fb_Native));

            // Set a listener to get notified on changes or when the native ad is loaded.
            CustomNativeAdListener nativeAdListener = new CustomNativeAdListener(this);

            // Initiate a request to load an ad.
            headerNativeAd.loadAd(
                    headerNativeAd.buildLoadAdConfig()
                            .withAdListener(nativeAdListener)
                            .build());

            footerNativeAd = new NativeAd(this, getResources().getString(R.string.Fb_Native));
            CustomAdBannerListener footerAdListener = new CustomAdBannerListener(this);
            footerNativeAd.loadAd(
                    footerNativeAd.buildLoadAdConfig()
                            .withAdListener(footerAdListener)
                            .build());

        }

        findViewById(R.id.cvStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FB_Google_Intertitial.showInterstitial(Bird_ActivityCustomAd.this);
                Timer timer = new Timer();
                // Runs at once and repeats every 3 ms until one of the branches cancels it.
                timer.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        if (FB_Google_Intertitial.adShown) {
                            // While a shown ad is still open, each tick only logs and waits.
                            if (FB_Google_Intertitial.adDismissed) {
                                Log.e("jjjjjjjjjjjj", "" + FB_Google_Intertitial.adDismissed);
                                FB_Google_Intertitial.adDismissed = false;
                                FB_Google_Intertitial.adShown = false;
                                timer.cancel();
                                // There is no finish here, so this screen stays beneath the home
                                // screen.
                                startActivity(new Intent(Bird_ActivityCustomAd.this, Bits_HomeActivity.class));

                            } else {
                                Log.e("jjjjjjjjjjjjjjj", "" + FB_Google_Intertitial.adDismissed);
                            }
                        } else {
                            // Both flags are cleared before moving on, so a later tap starts from
                            // a clean state.
                            FB_Google_Intertitial.adDismissed = false;
                            FB_Google_Intertitial.adShown = false;
                            timer.cancel();
                            startActivity(new Intent(Bird_ActivityCustomAd.this, Bits_HomeActivity.class));

                        }

                    }
                }, 0, 3);
            }


        });
    }

    @Override
    public void onBackPressed() {
        // The back key does not close this screen directly; the result from ActivityExit decides.
        startActivityForResult(new Intent(Bird_ActivityCustomAd.this, ActivityExit.class), 1001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);

            // Any other result leaves this screen open, and exceptions in this method are
            // swallowed.
            if (requestCode == 1001 && resultCode == RESULT_OK) {
                finish();
            }
        } catch (Exception e) {
        }
    }


}
