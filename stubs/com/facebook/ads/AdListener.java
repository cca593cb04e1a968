// Stand-in for Facebook Audience Network (com.facebook.ads), an ad service with no server here.
package com.facebook.ads;

/** Callbacks shared by native and interstitial ads. */
public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
