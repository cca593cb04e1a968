/*
 * Fills the banner slot of the PIP camera screen once the activity's native banner ad has loaded;
 * the other listener callbacks are empty. onAdLoaded inflates a banner layout into the container
 * found by id and stores the container and the layout in the activity's nativeAdLayout and
 * adContainer fields. It then places an ad options view, writes the ad's advertiser name, social
 * context and call to action, and registers the layout with an icon view and a click list.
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
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.solvono.sweetcamera.collageeditor.Activity.ActivityPipCamera;
import com.solvono.sweetcamera.collageeditor.R;

import app.util.AdHelper;

import java.util.ArrayList;

public class PipCameraAdListener implements NativeAdListener {
    public final ActivityPipCamera activity;

    public PipCameraAdListener(ActivityPipCamera activity) {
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
        ActivityPipCamera bubbleCameraActivity = this.activity;
        NativeAdBase nativeAd = bubbleCameraActivity.nativeAd;
        // Only the ad object held in the activity's nativeAd field is handled; a null field or a
        // callback for another ad does nothing.
        if (nativeAd != null && nativeAd == ad) {
            // Unbinds this ad from any earlier views so that the registration at the end applies
            // to the new layout alone.
            nativeAd.unregisterView();
            bubbleCameraActivity.nativeAdLayout = bubbleCameraActivity.findViewById(R.id.native_ad_containerbanner);
            // Inflating with attachToRoot false takes layout params from the container without
            // attaching; the add on the next line attaches it.
            bubbleCameraActivity.adContainer = (LinearLayout) LayoutInflater.from(bubbleCameraActivity).inflate(R.layout.native_banner_ad_unitmitron, bubbleCameraActivity.nativeAdLayout, false);
            bubbleCameraActivity.nativeAdLayout.addView(bubbleCameraActivity.adContainer);
            LinearLayout adChoicesContainer = (LinearLayout) bubbleCameraActivity.findViewById(R.id.ad_choices_container);
            AdOptionsView adOptionsView = new AdOptionsView(bubbleCameraActivity, bubbleCameraActivity.nativeAd, bubbleCameraActivity.nativeAdLayout);
            // Clearing the choices container keeps at most one options view there when the ad
            // loads again.
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);

            MediaView adIconView = (MediaView) bubbleCameraActivity.adContainer.findViewById(R.id.native_icon_view);
            TextView nativeAdTitle = (TextView) bubbleCameraActivity.adContainer.findViewById(R.id.native_ad_title);
            TextView nativeAdSocialContext = (TextView) bubbleCameraActivity.adContainer.findViewById(R.id.native_ad_social_context);
            TextView sponsoredLabel = (TextView) bubbleCameraActivity.adContainer.findViewById(R.id.native_ad_sponsored_label);
            Button nativeAdCallToAction = (Button) bubbleCameraActivity.adContainer.findViewById(R.id.native_ad_call_to_action);

            nativeAdTitle.setText(bubbleCameraActivity.nativeAd.getAdvertiserName());
            nativeAdSocialContext.setText(bubbleCameraActivity.nativeAd.getAdSocialContext());
            // When the ad has no call to action, the button is hidden but keeps its space in the
            // layout.
            nativeAdCallToAction.setVisibility(bubbleCameraActivity.nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdCallToAction.setText(bubbleCameraActivity.nativeAd.getAdCallToAction());

            // The helper receives the ad plus the sponsored label, title and button, and its
            // result is the clickable list; the icon view is passed to the registration
            // separately.
            ArrayList<View> clickableViews = AdHelper.buildClickableViews(bubbleCameraActivity.nativeAd, sponsoredLabel, nativeAdTitle, nativeAdCallToAction);
            bubbleCameraActivity.nativeAd.registerViewForInteraction(bubbleCameraActivity.adContainer, adIconView, clickableViews);
        }

    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
