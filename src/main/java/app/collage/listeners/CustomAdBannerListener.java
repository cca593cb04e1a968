/*
 * Fills the footer banner slot of the custom-ad activity once its native banner ad has loaded; the
 * other listener callbacks are empty. onAdLoaded inflates a banner layout into the activity's
 * container and stores both views back on the activity's footer fields. It then puts an ad options
 * view into the choices container, copies the ad's advertiser name, social context and call to
 * action into the layout, and registers the layout with the ad for interaction.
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
import com.solvono.sweetcamera.collageeditor.Activity.Bird_ActivityCustomAd;
import com.solvono.sweetcamera.collageeditor.R;

import app.util.AdHelper;

import java.util.ArrayList;

public class CustomAdBannerListener implements NativeAdListener {
    public final Bird_ActivityCustomAd activity;

    public CustomAdBannerListener(Bird_ActivityCustomAd activity) {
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
        NativeAdBase banner = bubbleCameraActivity.footerNativeAd;
        // Callbacks for any other ad object, or after footerNativeAd is null, return at once, so
        // only the ad the activity currently holds fills the footer.
        if (banner == null || banner != ad) {
            return;
        }

        // Drops any view registration this ad already has before the new layout is registered at
        // the end of this method.
        banner.unregisterView();
        bubbleCameraActivity.footerNativeAdLayout = bubbleCameraActivity.findViewById(R.id.native_ad_containerbanner);
        // Inflated with attachToRoot false, so the layout params come from the container; it is
        // then added explicitly on the next line.
        bubbleCameraActivity.footerAdLayout = (LinearLayout) LayoutInflater.from(bubbleCameraActivity).inflate(R.layout.native_banner_ad_unitmitron, bubbleCameraActivity.footerNativeAdLayout, false);
        bubbleCameraActivity.footerNativeAdLayout.addView(bubbleCameraActivity.footerAdLayout);
        LinearLayout adChoicesContainer = (LinearLayout) bubbleCameraActivity.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(bubbleCameraActivity, bubbleCameraActivity.footerNativeAd, bubbleCameraActivity.footerNativeAdLayout);
        // Emptied first, so that a repeated load leaves only one options view in the container, at
        // index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        MediaView adIconView = (MediaView) bubbleCameraActivity.footerAdLayout.findViewById(R.id.native_icon_view);
        TextView nativeAdTitle = (TextView) bubbleCameraActivity.footerAdLayout.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = (TextView) bubbleCameraActivity.footerAdLayout.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = (TextView) bubbleCameraActivity.footerAdLayout.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = (Button) bubbleCameraActivity.footerAdLayout.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(bubbleCameraActivity.footerNativeAd.getAdvertiserName());
        nativeAdSocialContext.setText(bubbleCameraActivity.footerNativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(bubbleCameraActivity.footerNativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(bubbleCameraActivity.footerNativeAd.getAdCallToAction());
        // The helper gets the ad and the sponsored label, title and button; the list it returns is
        // what registerViewForInteraction treats as clickable, while the icon view is passed to it
        // separately.
        ArrayList<View> clickableViews = AdHelper.buildClickableViews(bubbleCameraActivity.footerNativeAd, sponsoredLabel, nativeAdTitle, nativeAdCallToAction);
        bubbleCameraActivity.footerNativeAd.registerViewForInteraction(bubbleCameraActivity.footerAdLayout, adIconView, clickableViews);
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
