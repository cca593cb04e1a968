/*
 * Builds the exit screen's native banner once its second ad loads. When the SDK reports that the
 * exit activity's secondNativeAd has loaded, the listener inflates the banner layout into the
 * container and fills in the advertiser name, social context and call to action. It then adds the
 * AdChoices view and registers the views for interaction. The inflated views are stored in the
 * activity's secondNativeAdLayout and secondAdContainer fields, and the other callbacks are empty.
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
import com.solvono.sweetcamera.collageeditor.Activity.ActivityExit;
import com.solvono.sweetcamera.collageeditor.R;

import app.util.AdHelper;

import java.util.ArrayList;

public class ExitAdListener implements NativeAdListener {

    /**
     * Exit activity whose secondNativeAd and related layout fields this listener uses.
     */
    public final ActivityExit exit;

    public ExitAdListener(ActivityExit exit) {
        this.exit = exit;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Reacts only to the exit activity's secondNativeAd; a load for any other ad object is
        // ignored.
        if (this.exit.secondNativeAd != null && this.exit.secondNativeAd == ad) {
            // Removes any earlier registration so the ad can be bound to the fresh layout below.
            this.exit.secondNativeAd.unregisterView();
            // Add the Ad view into the ad container.
            this.exit.secondNativeAdLayout = this.exit.findViewById(R.id.native_ad_containerbanner);
            // Not attached during inflation; the parent is passed only for layout params, and
            // addView below attaches it once.
            this.exit.secondAdContainer = (LinearLayout) LayoutInflater.from(this.exit).inflate(R.layout.native_banner_ad_unitmitron,
                    this.exit.secondNativeAdLayout, false);
            this.exit.secondNativeAdLayout.addView(this.exit.secondAdContainer);
            // Create native UI using the ad metadata.
            LinearLayout adChoicesContainer = this.exit.findViewById(R.id.ad_choices_container);
            AdOptionsView adOptionsView = new AdOptionsView(this.exit, this.exit.secondNativeAd, this.exit.secondNativeAdLayout);
            // Emptying the slot first keeps exactly one AdChoices view after repeated loads.
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);
            MediaView nativeAdIcon = this.exit.secondAdContainer.findViewById(R.id.native_icon_view);
            TextView nativeAdTitle = this.exit.secondAdContainer.findViewById(R.id.native_ad_title);
            TextView nativeAdSocialContext = this.exit.secondAdContainer.findViewById(R.id.native_ad_social_context);
            TextView sponsoredLabel = this.exit.secondAdContainer.findViewById(R.id.native_ad_sponsored_label);
            // All four views and the icon are looked up inside the inflated container, not the
            // whole activity, so they belong to this banner.
            Button nativeAdCallToAction = this.exit.secondAdContainer.findViewById(R.id.native_ad_call_to_action);
            nativeAdTitle.setText(this.exit.secondNativeAd.getAdvertiserName());
            nativeAdSocialContext.setText(this.exit.secondNativeAd.getAdSocialContext());
            // An ad without a call to action hides the button but keeps its space, so the banner
            // layout keeps its size.
            nativeAdCallToAction.setVisibility(this.exit.secondNativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdCallToAction.setText(this.exit.secondNativeAd.getAdCallToAction());
            ArrayList clickableViews = AdHelper.buildClickableViews(this.exit.secondNativeAd, sponsoredLabel, nativeAdTitle, nativeAdCallToAction);
            // The SDK tracks secondAdContainer as the ad view, uses the icon MediaView, and treats
            // the helper's list as click targets.
            this.exit.secondNativeAd.registerViewForInteraction(this.exit.secondAdContainer, nativeAdIcon, clickableViews);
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
