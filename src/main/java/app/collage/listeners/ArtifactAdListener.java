/*
 * Fills the artifact screen's banner slot when its native ad arrives. The activity creates the ad
 * and hands this listener to it. When the SDK reports a load, onAdLoaded inflates the banner
 * layout into the activity's ad container and copies the ad's advertiser name, social context and
 * call-to-action text into it. It then registers the views so the SDK can track clicks and
 * impressions. The inflated views are written back into the activity's nativeAdLayout and adLayout
 * fields, and the other callbacks do nothing.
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
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.solvono.sweetcamera.collageeditor.Activity.Bird_ActivityArtifact;
import com.solvono.sweetcamera.collageeditor.R;

import app.util.AdHelper;

import java.util.ArrayList;

public class ArtifactAdListener implements NativeAdListener {

    /**
     * Activity that owns the native ad and receives the inflated container and layout in its
     * public fields.
     */
    public final Bird_ActivityArtifact artifact;

    public ArtifactAdListener(Bird_ActivityArtifact artifact) {
        this.artifact = artifact;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Acts only when the loaded ad is the one the activity currently holds, so a callback for
        // any other ad object changes nothing.
        if (artifact.nativeAd != null && artifact.nativeAd == ad) {
            // Detaches the ad from any earlier view registration before it is bound to the newly
            // inflated layout.
            artifact.nativeAd.unregisterView();
            artifact.nativeAdLayout = (NativeAdLayout) artifact.findViewById(R.id.native_ad_containerbanner);
            // Inflated with attachToRoot false, so the parent only supplies layout params and the
            // view is attached once, by the explicit addView on the next line.
            artifact.adLayout = (LinearLayout) LayoutInflater.from(artifact).inflate(R.layout.native_banner_ad_unitmitron, artifact.nativeAdLayout, false);
            artifact.nativeAdLayout.addView(artifact.adLayout);
            LinearLayout adChoicesContainer = artifact.findViewById(R.id.ad_choices_container);
            AdOptionsView adOptionsView = new AdOptionsView(artifact, artifact.nativeAd, artifact.nativeAdLayout);
            // Clearing first means a repeated load leaves one AdChoices view in the slot, not one
            // per load.
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);
            MediaView nativeAdIcon = (MediaView) artifact.adLayout.findViewById(R.id.native_icon_view);
            TextView nativeAdTitle = (TextView) artifact.adLayout.findViewById(R.id.native_ad_title);
            TextView nativeAdSocialContext = (TextView) artifact.adLayout.findViewById(R.id.native_ad_social_context);
            TextView sponsoredLabel = (TextView) artifact.adLayout.findViewById(R.id.native_ad_sponsored_label);
            Button nativeAdCallToAction = (Button) artifact.adLayout.findViewById(R.id.native_ad_call_to_action);
            nativeAdTitle.setText(artifact.nativeAd.getAdvertiserName());
            nativeAdSocialContext.setText(artifact.nativeAd.getAdSocialContext());
            // Invisible keeps the button's space in the layout.
            nativeAdCallToAction.setVisibility(artifact.nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdCallToAction.setText(artifact.nativeAd.getAdCallToAction());
            // The views returned by the helper are the ones the SDK will treat as clickable for
            // this ad.
            ArrayList clickableViews = AdHelper.buildClickableViews(artifact.nativeAd, sponsoredLabel, nativeAdTitle, nativeAdCallToAction);
            // The whole adLayout is the tracked container, and the MediaView found earlier is
            // passed as the slot for the ad's icon.
            artifact.nativeAd.registerViewForInteraction(artifact.adLayout, nativeAdIcon, clickableViews);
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
