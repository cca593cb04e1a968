/*
 * Native ad callback for the output screen. Only onAdLoaded acts. When the ad matching the
 * activity's nativeAd loads, it inflates the banner layout into the native ad container and adds
 * the ad options view. It sets the advertiser name, social context and call-to-action text, then
 * registers the views for interaction. Errors, clicks, impressions and media downloads fall to
 * empty methods and are ignored.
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
import com.solvono.sweetcamera.collageeditor.Bird_InstaCollage.ActivityOutput;
import com.solvono.sweetcamera.collageeditor.R;
import app.util.AdHelper;

import java.util.ArrayList;

public class OutputAdListener implements NativeAdListener {
    public final ActivityOutput activity;

    public OutputAdListener(ActivityOutput activity) {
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
        // Callbacks for an ad other than the one the activity currently holds, or arriving after
        // nativeAd was cleared, are dropped, so nothing outdated is shown.
        if (activity.nativeAd == null || activity.nativeAd != ad) {
            return;
        }

        // Inflate Native Ad into Container
        activity.nativeAd.unregisterView();
        activity.nativeAdLayout = activity.findViewById(R.id.native_ad_containerbanner);
        LayoutInflater inflater = LayoutInflater.from(activity);

        // attachToRoot is false, so the inflated root itself is returned for the cast and added by
        // hand below.
        activity.adContainer = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_unitmitron, activity.nativeAdLayout, false);

        // Nothing is removed from nativeAdLayout beforehand, so each successful load adds one more
        // container.
        activity.nativeAdLayout.addView(activity.adContainer);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = activity.findViewById(R.id.ad_choices_container);
        // The options view belongs to the current ad. Its holder is looked up on the whole
        // activity and emptied before adding, which leaves exactly one options view.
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
        // Using INVISIBLE instead of GONE keeps the layout stable when the ad has no call to
        // action.
        nativeAdCallToAction.setVisibility(activity.nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(activity.nativeAd.getAdCallToAction());

        // Register the ad views for interaction.
        ArrayList<View> clickableViews = AdHelper.buildClickableViews(activity.nativeAd,
                sponsoredLabel, nativeAdTitle, nativeAdCallToAction);
        // This binds the container, icon and clickable views to the ad; any prior binding was
        // detached by unregisterView above.
        activity.nativeAd.registerViewForInteraction(
                activity.adContainer, nativeAdIcon, clickableViews);
    }

}
