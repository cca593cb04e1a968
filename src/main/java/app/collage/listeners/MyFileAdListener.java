/*
 * Fills the my-files screen's banner slot once its native ad loads. On a load of the activity's
 * current nativeAd, it inflates the banner layout into the ad container and sets the advertiser
 * name, social context and call-to-action text. It places the AdChoices view and registers the
 * views so the SDK can handle clicks and impressions. The container and the inflated layout are
 * kept in the activity's nativeAdLayout and adContainer fields, and the other callbacks do
 * nothing.
 */
package app.collage.listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdListener;
import com.solvono.sweetcamera.collageeditor.Activity.MyFileActivity;
import com.solvono.sweetcamera.collageeditor.R;

import app.util.AdHelper;

import java.util.ArrayList;

public class MyFileAdListener implements NativeAdListener {

    /**
     * Activity whose nativeAd, nativeAdLayout and adContainer fields are read and set here.
     */
    public final MyFileActivity activity;

    public MyFileAdListener(MyFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Skips any ad object other than the one the activity currently holds.
        if (activity.nativeAd != null && activity.nativeAd == ad) {
            // Any earlier view registration is dropped before the ad is bound to the new layout.
            activity.nativeAd.unregisterView();
            activity.nativeAdLayout = activity.findViewById(R.id.native_ad_containerbanner);
            activity.adContainer = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.native_banner_ad_unitmitron,
                    activity.nativeAdLayout, false);
            // The inflated banner is attached here once, since inflate was told not to attach it.
            activity.nativeAdLayout.addView(activity.adContainer);
            // Create native UI using the ad metadata.
            LinearLayout adChoicesContainer = activity.findViewById(R.id.ad_choices_container);
            AdOptionsView adOptionsView = new AdOptionsView(activity, activity.nativeAd, activity.nativeAdLayout);
            // Cleared before adding so that reloads do not leave several options views.
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);
            MediaView nativeAdIcon = activity.adContainer.findViewById(R.id.native_icon_view);
            TextView nativeAdTitle = activity.adContainer.findViewById(R.id.native_ad_title);
            TextView nativeAdSocialContext = activity.adContainer.findViewById(R.id.native_ad_social_context);
            TextView sponsoredLabel = activity.adContainer.findViewById(R.id.native_ad_sponsored_label);
            Button nativeAdCallToAction = activity.adContainer.findViewById(R.id.native_ad_call_to_action);
            nativeAdTitle.setText(activity.nativeAd.getAdvertiserName());
            nativeAdSocialContext.setText(activity.nativeAd.getAdSocialContext());
            // INVISIBLE keeps the button's space, so the banner keeps its shape when the ad has no
            // call to action.
            nativeAdCallToAction.setVisibility(activity.nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdCallToAction.setText(activity.nativeAd.getAdCallToAction());
            ArrayList clickableViews = AdHelper.buildClickableViews(activity.nativeAd, sponsoredLabel, nativeAdTitle, nativeAdCallToAction);
            // adContainer is the tracked ad view; the helper's list decides which child views
            // respond to clicks.
            activity.nativeAd.registerViewForInteraction(activity.adContainer, nativeAdIcon, clickableViews);
        }
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
