/*
 * Fills the header slot of the custom-ad activity with the full native ad stored in headerNativeAd
 * once it has loaded; the other listener callbacks are empty. onAdLoaded inflates the header
 * layout into its container, stores both views on the activity's header fields, and places an ad
 * options view in the choices container. It then writes the ad's advertiser name, body, social
 * context, call to action and sponsored label into the layout, and registers the layout with
 * media, icon and a click list.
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
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.solvono.sweetcamera.collageeditor.Activity.Bird_ActivityCustomAd;
import com.solvono.sweetcamera.collageeditor.R;

import java.util.ArrayList;

public class CustomNativeAdListener implements NativeAdListener {
    public final Bird_ActivityCustomAd activity;

    public CustomNativeAdListener(Bird_ActivityCustomAd activity) {
        this.activity = activity;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Bird_ActivityCustomAd bubbleCameraActivity = this.activity;
        NativeAd nativeAd = bubbleCameraActivity.headerNativeAd;
        // Loads for any ad other than the one in headerNativeAd, or when that field is null, are
        // ignored.
        if (nativeAd == null || nativeAd != ad) {
            return;
        }

        // Clears an earlier registration of this ad so the layout registered below is the only one
        // bound to it.
        nativeAd.unregisterView();
        bubbleCameraActivity.headerNativeAdLayout = bubbleCameraActivity.findViewById(R.id.native_ad_container);
        // Inflated without attaching to the container, so that it takes the container's layout
        // params, and then added by hand on the next line.
        bubbleCameraActivity.headerAdLayout = (LinearLayout) LayoutInflater.from(bubbleCameraActivity).inflate(R.layout.vigonativeads, bubbleCameraActivity.headerNativeAdLayout, false);
        bubbleCameraActivity.headerNativeAdLayout.addView(bubbleCameraActivity.headerAdLayout);
        LinearLayout adChoicesContainer = (LinearLayout) bubbleCameraActivity.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(bubbleCameraActivity, nativeAd, bubbleCameraActivity.headerNativeAdLayout);
        // Removing existing children first means a second load still leaves a single options view
        // at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        MediaView nativeAdIcon = (MediaView) bubbleCameraActivity.headerAdLayout.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = (TextView) bubbleCameraActivity.headerAdLayout.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = (MediaView) bubbleCameraActivity.headerAdLayout.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = (TextView) bubbleCameraActivity.headerAdLayout.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = (TextView) bubbleCameraActivity.headerAdLayout.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = (TextView) bubbleCameraActivity.headerAdLayout.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = (Button) bubbleCameraActivity.headerAdLayout.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // With no call to action the button is hidden but still takes up its space in the layout.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        // Only the title and the call-to-action button are made clickable; the body, social
        // context and sponsored label are left out of the list.
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Unlike the banner listeners, this call passes both the media view and the icon view, so
        // the ad fills both.
        nativeAd.registerViewForInteraction(bubbleCameraActivity.headerAdLayout, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
