/*
 * Confirms leaving the app. The Yes button ends this screen with RESULT_OK. No and the back key
 * both show an interstitial and end the screen with RESULT_CANCELED once the ad is out of the way.
 * When a network connection is reported, two native ads are requested with the same placement id,
 * each reporting to its own listener. The closing path depends on the static adShown and
 * adDismissed flags of FB_Google_Intertitial, which a Timer thread polls. It resets both flags so
 * the next screen that polls them starts from false.
 */
package com.solvono.sweetcamera.collageeditor.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.solvono.sweetcamera.collageeditor.R;
import com.solvono.sweetcamera.collageeditor.Utils.FB_Google_Intertitial;

import app.collage.listeners.ExitAdListener;
import app.collage.listeners.ExitNativeAdListener;
import app.util.AdHelper;

import java.util.Timer;
import java.util.TimerTask;

public class ActivityExit extends AppCompatActivity {
    /**
     * Both ads are created in onCreate only when online, so offline they stay null. The layout and
     * container fields below are never assigned in this class.
     */
    public NativeAd nativeAd;
    public NativeAd secondNativeAd;
    public NativeAdLayout nativeAdLayout;
    public LinearLayout adView;

    public NativeAdLayout secondNativeAdLayout;
    public LinearLayout secondAdContainer;

    @Override
    public void onBackPressed() {
        // The show is requested first. The timer then decides when to close, based on the flags
        // the interstitial sets.
        FB_Google_Intertitial.showInterstitial(this);
        final Timer timer = new Timer();
        // Polls with no initial delay and a 3 ms period until one of the closing branches cancels
        // the timer. Example: if adShown is false on the first tick, the screen closes at once. If
        // adShown is true but adDismissed is false, each tick only logs, and polling continues
        // until the ad is dismissed.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (FB_Google_Intertitial.adShown) {
                    if (FB_Google_Intertitial.adDismissed) {
                        AdHelper.logFlag(AdHelper.newBuilder(""), FB_Google_Intertitial.adDismissed, "jjjjjjjjjjjj");
                        // Both flags are static and shared with other screens, so they are cleared
                        // before closing.
                        FB_Google_Intertitial.adDismissed = false;
                        FB_Google_Intertitial.adShown = false;
                        timer.cancel();
                        // Same result as the No button, unlike Yes, which returns RESULT_OK.
                        setResult(RESULT_CANCELED);
                        finish();

                    } else {
                        AdHelper.logFlag(AdHelper.newBuilder(""), FB_Google_Intertitial.adDismissed, "jjjjjjjjjjjjjjj");
                    }
                } else {
                    // No ad was shown, so the screen closes immediately, still clearing both
                    // flags.
                    FB_Google_Intertitial.adDismissed = false;
                    FB_Google_Intertitial.adShown = false;
                    timer.cancel();
                    setResult(RESULT_CANCELED);
                    finish();
                }
            }
        }, 0, 3);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_app);
        if (Bits_HomeActivity.isNetworkConnected(this)) {
            nativeAd = new com.facebook.ads.NativeAd(ActivityExit.this, getString(R.string.Fb_Native));
            nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(new ExitNativeAdListener(this)).build());
            // Same placement id as nativeAd; only the listener differs.
            secondNativeAd = new com.facebook.ads.NativeAd(ActivityExit.this, getResources().getString(R.string.Fb_Native));
            secondNativeAd.loadAd(secondNativeAd.buildLoadAdConfig().withAdListener(new ExitAdListener(this)).build());

        }

        // Yes closes without any interstitial and reports RESULT_OK.
        findViewById(R.id.tvYes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });

        // No repeats the back-key flow exactly, with the same 3 ms poll, flag reset and
        // RESULT_CANCELED.
        findViewById(R.id.tvNo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FB_Google_Intertitial.showInterstitial(ActivityExit.this);
                final Timer timer = new Timer();
                timer.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        if (FB_Google_Intertitial.adShown) {
                            if (FB_Google_Intertitial.adDismissed) {
                                AdHelper.logFlag(AdHelper.newBuilder(""), FB_Google_Intertitial.adDismissed, "jjjjjjjjjjjj");
                                FB_Google_Intertitial.adDismissed = false;
                                FB_Google_Intertitial.adShown = false;
                                timer.cancel();
                                setResult(RESULT_CANCELED);
                                finish();

                            } else {
                                AdHelper.logFlag(AdHelper.newBuilder(""), FB_Google_Intertitial.adDismissed, "jjjjjjjjjjjjjjj");
                            }
                        } else {
                            FB_Google_Intertitial.adDismissed = false;
                            FB_Google_Intertitial.adShown = false;
                            timer.cancel();
                            setResult(RESULT_CANCELED);
                            finish();
                        }
                    }
                }, 0, 3);
            }
        });
    }
}
