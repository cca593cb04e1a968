/*
 * Fills the banner slot of the double exposure screen once the activity's native banner ad has
 * loaded; the other listener callbacks are empty. onAdLoaded inflates a banner layout into the
 * activity's container and keeps the container and the inflated layout in the activity's
 * nativeAdLayout and adContainer fields. It then adds an ad options view, copies the ad's
 * advertiser name, social context and call to action into the layout, and registers the layout for
 * interaction.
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
import com.solvono.sweetcamera.collageeditor.Activity.ActivityDoubleExpose;
import com.solvono.sweetcamera.collageeditor.R;

import app.util.AdHelper;

import java.util.ArrayList;

public class DoubleExposeAdListener implements NativeAdListener {
    public final ActivityDoubleExpose activity;

    public DoubleExposeAdListener(ActivityDoubleExpose activity) {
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
        ActivityDoubleExpose bubbleCameraActivity = this.activity;
        NativeAdBase nativeAd = bubbleCameraActivity.nativeAd;
        // Proceeds only for the exact ad object the activity holds; a null field or a different ad
        // leaves the screen untouched.
        if (nativeAd != null && nativeAd == ad) {
            // Releases views bound to this ad earlier before the freshly inflated layout is
            // registered.
            nativeAd.unregisterView();
            bubbleCameraActivity.nativeAdLayout = bubbleCameraActivity.findViewById(R.id.native_ad_containerbanner);
            // attachToRoot false gives the layout the container's params without adding it; the
            // next line adds it.
            bubbleCameraActivity.adContainer = (LinearLayout) LayoutInflater.from(bubbleCameraActivity).inflate(R.layout.native_banner_ad_unitmitron, bubbleCameraActivity.nativeAdLayout, false);
            bubbleCameraActivity.nativeAdLayout.addView(bubbleCameraActivity.adContainer);
            LinearLayout adChoicesContainer = (LinearLayout) bubbleCameraActivity.findViewById(R.id.ad_choices_container);
            AdOptionsView adOptionsView = new AdOptionsView(bubbleCameraActivity, bubbleCameraActivity.nativeAd, bubbleCameraActivity.nativeAdLayout);
            // The choices container is emptied before the add, so repeated loads do not stack
            // options views.
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);
            MediaView nativeAdIcon = (MediaView) bubbleCameraActivity.adContainer.findViewById(R.id.native_icon_view);
            TextView nativeAdTitle = (TextView) bubbleCameraActivity.adContainer.findViewById(R.id.native_ad_title);
            TextView nativeAdSocialContext = (TextView) bubbleCameraActivity.adContainer.findViewById(R.id.native_ad_social_context);
            TextView sponsoredLabel = (TextView) bubbleCameraActivity.adContainer.findViewById(R.id.native_ad_sponsored_label);
            Button nativeAdCallToAction = (Button) bubbleCameraActivity.adContainer.findViewById(R.id.native_ad_call_to_action);
            nativeAdTitle.setText(bubbleCameraActivity.nativeAd.getAdvertiserName());
            nativeAdSocialContext.setText(bubbleCameraActivity.nativeAd.getAdSocialContext());
            // INVISIBLE keeps the button's slot in the layout even when the ad has no call to
            // action.
            nativeAdCallToAction.setVisibility(bubbleCameraActivity.nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdCallToAction.setText(bubbleCameraActivity.nativeAd.getAdCallToAction());
            // The ad, sponsored label, title and button go to the helper, and the returned list
            // becomes the set of clickable views; the icon view is handed to
            // registerViewForInteraction on its own.
            ArrayList<View> clickableViews = AdHelper.buildClickableViews(bubbleCameraActivity.nativeAd, sponsoredLabel, nativeAdTitle, nativeAdCallToAction);
            bubbleCameraActivity.nativeAd.registerViewForInteraction(bubbleCameraActivity.adContainer, nativeAdIcon, clickableViews);
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
