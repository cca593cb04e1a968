/*
 * Runs the home screen: when online it loads two native ads into their containers, and when
 * offline it shows a dialog that cannot be cancelled and registers a receiver that closes it and
 * loads both ads once the network returns. The check, the dialog and the receiver share the static
 * networkReceiver and noInternetDialog fields, which onDestroy tears down. The rate, start and
 * share buttons get their own listeners. The start button shows an interstitial and then polls the
 * interstitial's static flags on a timer thread before opening Bird_MainActivity.
 */
package com.solvono.sweetcamera.collageeditor.Activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.solvono.sweetcamera.collageeditor.R;
import com.solvono.sweetcamera.collageeditor.Utils.FB_Google_Intertitial;

import app.collage.listeners.InternetCheckClickListener;
import app.util.AdHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public  class Bits_HomeActivity extends AppCompatActivity {

    public LinearLayout nativeAdView;
    public LinearLayout bannerAdView;

    public ImageView rateView;
    public ImageView startView;
    public ImageView shareView;
    public com.facebook.ads.NativeAdLayout nativeAdContainer;
    public com.facebook.ads.NativeAdLayout bannerAdContainer;

    public com.facebook.ads.NativeAd nativeAd;
    public com.facebook.ads.NativeAd bannerNativeAd;
    /**
     * Static so that NetworkReceiver and onDestroy reach the same instance that onCreate
     * registered.
     */
    public static NetworkReceiver networkReceiver;
    /**
     * Static for the same reason; NetworkReceiver dismisses it through this field and never
     * through a reference of its own.
     */
    public static Dialog noInternetDialog;
    /**
     * Reports whether there is an active network that is connected; no active network gives false.
     * MyFileActivity uses this check as well.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((int) R.layout.abc_activity_home);
        // Online at start: the ads load now and no dialog or receiver is created.
        if (isNetworkConnected(Bits_HomeActivity.this)) {

             loadNativeAd();
             loadBannerAd();

        } else {
            // Not cancellable, so back and outside taps cannot close it; NetworkReceiver dismisses
            // it, and it is also dismissed in onDestroy.
            noInternetDialog = new Dialog(Bits_HomeActivity.this, R.style.UserDialog);
            noInternetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            noInternetDialog.setCancelable(false);
            noInternetDialog.setContentView(R.layout.dialog_internet);

            if (!isNetworkConnected(this)) {
                try {
                    // Initialize and register the network receiver
                    networkReceiver = new NetworkReceiver();
                    IntentFilter filter = new IntentFilter();
                    // Listening to both Wi-Fi state changes and general connectivity changes lets
                    // either kind of reconnect reach onReceive.
                    filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
                    filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                    // Any failure to register is swallowed, leaving the dialog shown with no
                    // automatic dismissal; only the listener on retryView can then react.
                    registerReceiver(networkReceiver, filter);
                } catch (Exception e) {

                }

            }
            ImageView retryView = noInternetDialog.findViewById(R.id.img_views);
            retryView.setOnClickListener(new InternetCheckClickListener(this, Bits_HomeActivity.this));
            // Shown only if the network is still down after the receiver was set up.
            if (!isNetworkConnected(this)) {
                noInternetDialog.show();
            }
            // Makes the window's default background transparent so that only the layout's own
            // shapes show.
            noInternetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        }
        this.rateView = (ImageView) findViewById(R.id.iv_rate);
        this.startView = (ImageView) findViewById(R.id.iv_start);
        this.shareView = (ImageView) findViewById(R.id.iv_shre);

        this.rateView.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                try {
                    // Opens the store app's listing for this package through the market scheme.
                    Bits_HomeActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + Bits_HomeActivity.this.getPackageName())));
                } catch (ActivityNotFoundException e) {
                    // No activity handles the market scheme, so the same listing is opened as a
                    // web page.
                    Bits_HomeActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(AdHelper.newBuilder("http://play.google.com/store/apps/details?id=").append(Bits_HomeActivity.this.getPackageName()).toString())));
                }
            }
        });
        this.startView.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Shows the interstitial first; the timer below decides when to move on by reading
                // the interstitial's static flags.
                FB_Google_Intertitial.showInterstitial(Bits_HomeActivity.this);
                final Timer timer = new Timer();
                // Runs on a Timer thread with no delay and a 3 ms period. If adShown is false on a
                // tick, the next screen opens at once. If adShown is true but adDismissed is
                // false, the tick only logs and polls again. Once both flags are true, both are
                // reset, the timer stops and the next screen opens.
                timer.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        if (FB_Google_Intertitial.adShown) {
                            if (FB_Google_Intertitial.adDismissed) {
                                AdHelper.logFlag(AdHelper.newBuilder(""), FB_Google_Intertitial.adDismissed, "jjjjjjjjjjjj");
                                // Resetting both flags makes the next tap on start begin from a
                                // clean state and not skip the ad.
                                FB_Google_Intertitial.adDismissed = false;
                                FB_Google_Intertitial.adShown = false;
                                // Cancelling from inside run lets this run finish but stops any
                                // later ticks, so the activity is started only once.
                                timer.cancel();
                                Bits_HomeActivity.this.startActivity(new Intent(Bits_HomeActivity.this, Bird_MainActivity.class));

                            } else {
                                AdHelper.logFlag(AdHelper.newBuilder(""), FB_Google_Intertitial.adDismissed, "jjjjjjjjjjjjjjj");
                            }
                        }else{
                            FB_Google_Intertitial.adDismissed = false;
                            FB_Google_Intertitial.adShown = false;
                            timer.cancel();
                            Bits_HomeActivity.this.startActivity(new Intent(Bits_HomeActivity.this, Bird_MainActivity.class));

                        }
                    }
                }, 0, 3);

            }
        });
        this.shareView.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Shares plain text that combines a fixed description with a store link built from
                // this package name.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, AdHelper.newBuilder("Selfie Camera : Beauty Camera Photo Editor Information\n\nhttp://play.google.com/store/apps/details?id=").append(Bits_HomeActivity.this.getPackageName()).toString());
                Bits_HomeActivity.this.startActivity(Intent.createChooser(shareIntent, "share Using"));
            }
        });
    }


    /**
     * Creates a new NativeAd on each call and replaces the field. Because of the identity check in
     * onAdLoaded, only the latest request can fill the container.
     */
    public void loadNativeAd() {
        nativeAd = new com.facebook.ads.NativeAd(this, getString(R.string.Fb_Native));
        com.facebook.ads.NativeAdListener nativeAdListener = new com.facebook.ads.NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // A callback from an ad that an earlier call created no longer equals nativeAd, so
                // it is ignored. For example, if the receiver triggers a second load before the
                // first load finishes, the first result is dropped.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                // Unregister last ad
                nativeAd.unregisterView();
                // Add the Ad view into the ad container.
                nativeAdContainer = findViewById(R.id.native_ad_container);
                LayoutInflater inflater = LayoutInflater.from(Bits_HomeActivity.this);
                // Inflate the Ad view.
                nativeAdView = (LinearLayout) inflater.inflate(R.layout.vigonativeads, nativeAdContainer, false);
                // A reload replaces the ad shown before.
                nativeAdContainer.removeAllViews();
                nativeAdContainer.addView(nativeAdView);
                LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
                // The ad-choices view goes into a container that loadBannerAd also clears and
                // fills, so whichever ad loads last leaves its own options view there.
                AdOptionsView adOptionsView = new AdOptionsView(Bits_HomeActivity.this, nativeAd, nativeAdContainer);
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);

                // Create native UI using the ad metadata.
                MediaView nativeAdIcon = nativeAdView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = nativeAdView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = nativeAdView.findViewById(R.id.native_ad_body);
                TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
                Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

                // Set the Text.
                nativeAdTitle.setText(nativeAd.getAdvertiserName());
                nativeAdBody.setText(nativeAd.getAdBodyText());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                // INVISIBLE keeps the button's space in the layout when the ad has no call to
                // action.
                nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

                // Register the Title and CTA button to listen for clicks.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                // Registers the whole inflated view with its media and icon views; only the title
                // and the call-to-action button take clicks.
                nativeAd.registerViewForInteraction(nativeAdView, nativeAdMedia, nativeAdIcon, clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }


        };
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }
    /**
     * Follows the same steps as loadNativeAd but uses the smaller banner layout, no media view and
     * no body text. It requests the same R.string.Fb_Native placement.
     */
    public void loadBannerAd() {
        bannerNativeAd = new com.facebook.ads.NativeAd(this,  getResources().getString(R.string.Fb_Native));
        com.facebook.ads.NativeAdListener bannerAdListener = new com.facebook.ads.NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

                // The same identity check as in loadNativeAd, so callbacks from an earlier banner
                // request are ignored.
                if (bannerNativeAd == null || bannerNativeAd != ad) {
                    return;
                }
                // Unregister last ad
                bannerNativeAd.unregisterView();
                // Add the Ad view into the ad container.
                bannerAdContainer = Bits_HomeActivity.this.findViewById(R.id.native_ad_containerbanner);
                LayoutInflater inflater = LayoutInflater.from(Bits_HomeActivity.this);
                // Inflate the Ad view.
                bannerAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_unitmitron, bannerAdContainer, false);
                bannerAdContainer.removeAllViews();
                bannerAdContainer.addView(bannerAdView);
                // This is the same ad_choices_container that loadNativeAd fills, so the two ads
                // overwrite each other's options view there.
                LinearLayout adChoicesContainer = Bits_HomeActivity.this.findViewById(R.id.ad_choices_container);
                AdOptionsView adOptionsView = new AdOptionsView(Bits_HomeActivity.this, bannerNativeAd, bannerAdContainer);
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);

                // Create native UI using the ad metadata.
                MediaView nativeAdIcon = bannerAdView.findViewById(R.id.native_icon_view);
                TextView nativeAdTitle = bannerAdView.findViewById(R.id.native_ad_title);
                TextView nativeAdSocialContext = bannerAdView.findViewById(R.id.native_ad_social_context);
                TextView sponsoredLabel = bannerAdView.findViewById(R.id.native_ad_sponsored_label);
                Button nativeAdCallToAction = bannerAdView.findViewById(R.id.native_ad_call_to_action);

                // Set the Text.
                nativeAdTitle.setText(bannerNativeAd.getAdvertiserName());
                nativeAdSocialContext.setText(bannerNativeAd.getAdSocialContext());
                nativeAdCallToAction.setVisibility(bannerNativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(bannerNativeAd.getAdCallToAction());

                // Register the Title and CTA button to listen for clicks.
                List<View> clickableViews = AdHelper.buildClickableViews(bannerNativeAd, sponsoredLabel, nativeAdTitle, nativeAdCallToAction);
                // This overload takes only an icon view, which matches the banner layout having no
                // media view.
                bannerNativeAd.registerViewForInteraction(bannerAdView, nativeAdIcon, clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        bannerNativeAd.loadAd(
                bannerNativeAd.buildLoadAdConfig()
                        .withAdListener(bannerAdListener)
                        .build());
    }
    /**
     * Takes a View so that it fits a layout onClick handler; it follows the same market-then-web
     * fallback as rateView's listener.
     */
    public void rate(android.view.View view) {
        try {
            String appPackageName = getPackageName(); // package name of the app
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            StringBuilder sb = AdHelper.newBuilder("http://play.google.com/store/apps/details?id=");
            sb.append(getPackageName());
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(sb.toString())));
        }

    }
    @Override
    public void onBackPressed() {
        // Back closes this screen directly.
        finish();
    }

    /** The receiver and the dialog, kept in static fields, go with the screen that made them. */
    @Override
    protected void onDestroy() {
        // The null check skips unregistering when the screen started online and never created a
        // receiver.
        if (networkReceiver != null) {
            try {
                // Throws if the registration above failed.
                unregisterReceiver(networkReceiver);
            } catch (Exception e) {

            }
            // Cleared so that a later instance of this screen does not see a stale receiver.
            networkReceiver = null;
        }
        if (noInternetDialog != null) {
            noInternetDialog.dismiss();
            noInternetDialog = null;
        }
        super.onDestroy();
    }

    /**
     * An inner class, so onReceive can call this activity's loadNativeAd and loadBannerAd.
     */
    public class NetworkReceiver extends BroadcastReceiver {
        /**
         * It is set to false on the first broadcast; nothing in this class reads it to change
         * behaviour.
         */
        public boolean initialCheck = true;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (initialCheck) {
                initialCheck = false;
            }
            // Get the connectivity manager and network information
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Looks up the Wi-Fi and mobile networks by type; either one may be null on devices
            // that lack that kind of network.
            NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            // Check if either Wi-Fi or mobile data is available, and the device is connected
            if ((wifiInfo != null && wifiInfo.isAvailable()) || (mobileInfo != null && mobileInfo.isAvailable())) {
                // An available network is not enough on its own; the active network must also be
                // connected before the dialog closes and the ads load.
                if (isNetworkConnected(context)) {
                    // Every qualifying broadcast reloads both ads, each replacing the one shown.
                    noInternetDialog.dismiss();
                    loadNativeAd();
                    loadBannerAd();
                }
            }

        }
    }
}
