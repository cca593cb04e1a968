/*
 * Shows a Facebook Audience Network interstitial when one is already loaded, and otherwise starts
 * loading one so a later call can show it. The ad object, its listener and the adShown and
 * adDismissed flags are static fields shared by every caller. After showing, it attaches a
 * listener that sets adDismissed and loads a fresh ad once the user closes the current one.
 */
package com.solvono.sweetcamera.collageeditor.Utils;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.solvono.sweetcamera.collageeditor.R;

public class FB_Google_Intertitial extends Activity {
    public static InterstitialAd interstitialAd;
    public static boolean adDismissed = false;
    public static boolean adShown = false;

    public static InterstitialAdListener adListener;

    public static void showInterstitial(final Activity activity) {

        // Reset on every call, so adShown is true only when this call actually displayed an ad.
        adShown = false;
        if(interstitialAd != null && interstitialAd.isAdLoaded()){
            interstitialAd.show();
            adShown = true;
            // Cleared at show time so adDismissed reflects only the ad shown by this call.
            adDismissed = false;
            adListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // The closed ad is replaced by a new one for the same placement string and
                    // loaded, so the next call can find it ready.
                    adDismissed = true;
                    interstitialAd = new InterstitialAd(activity, activity.getResources().getString(R.string.fb_inertial_1));
                    interstitialAd.loadAd();

                }

                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            };
            // The listener is passed through the load config rather than set on the ad directly.
            interstitialAd.loadAd(
                    interstitialAd.buildLoadAdConfig()
                            .withAdListener(adListener)
                            .build());

        }else{
            // No ad ready yet: start loading one for the next call
            interstitialAd = new InterstitialAd(activity, activity.getResources().getString(R.string.fb_inertial_1));
            interstitialAd.loadAd();
        }
    }
}
