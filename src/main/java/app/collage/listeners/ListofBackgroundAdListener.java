/*
 * Native ad callback for the background list screen. Only onAdLoaded does work. Once the ad the
 * activity holds has loaded, it inflates the banner layout into the activity's native ad container
 * and adds the ad options view. It then fills in the advertiser name, social context and call to
 * action, and registers the views so taps reach the ad. The other callbacks are empty, so errors,
 * clicks, impressions and media downloads are ignored here.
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
import com.solvono.sweetcamera.collageeditor.Activity.ActivityListofBackground;
import com.solvono.sweetcamera.collageeditor.R;
import app.util.AdHelper;

import java.util.ArrayList;

public class ListofBackgroundAdListener implements NativeAdListener {
    public final ActivityListofBackground activity;

    public ListofBackgroundAdListener(ActivityListofBackground activity) {
        this.activity = activity;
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

    @Override
    public void onError(Ad ad, AdError error) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // An ad that is not the activity's current nativeAd, or one arriving after nativeAd was
        // cleared, is ignored, so only the current ad gets rendered.
        if (activity.nativeAd == null || activity.nativeAd != ad) {
            return;
        }
        // Inflate Native Ad into Container
        activity.nativeAd.unregisterView();
        activity.nativeAdLayout = activity.findViewById(R.id.native_ad_containerbanner);
        LayoutInflater inflater = LayoutInflater.from(activity);
         // Inflated with attachToRoot false, so the returned view is the layout's own root; the
         // next line attaches it.
         activity.adContainer = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_unitmitron, activity.nativeAdLayout, false);
        // nativeAdLayout is not cleared first, so each call adds another container.
        activity.nativeAdLayout.addView(activity.adContainer);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = activity.findViewById(R.id.ad_choices_container);
        // The options view is built for the current ad. The choices container is looked up on the
        // activity, not inside the new container, and cleared first so only one options view
        // shows.
        AdOptionsView adOptionsView = new AdOptionsView(activity, activity.nativeAd, activity.nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        MediaView nativeAdIcon = activity.adContainer.findViewById(R.id.native_icon_view);
        TextView nativeAdTitle = activity.adContainer.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = activity.adContainer.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = activity.adContainer.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = activity.adContainer.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(activity.nativeAd.getAdvertiserName());
        nativeAdSocialContext.setText(activity.nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(activity.nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(activity.nativeAd.getAdCallToAction());

        // Register the ad views for interaction.
        ArrayList<View> clickableViews = AdHelper.buildClickableViews(activity.nativeAd,
                sponsoredLabel, nativeAdTitle, nativeAdCallToAction);
        // The icon view and the clickable list are tied to the ad. The earlier unregisterView call
        // detaches any previous registration first.
        activity.nativeAd.registerViewForInteraction(
                activity.adContainer, nativeAdIcon, clickableViews);
    }

}
