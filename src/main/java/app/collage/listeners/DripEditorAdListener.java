/*
 * Fills the drip editor's native banner slot when a native ad finishes loading. onAdLoaded ignores
 * any ad other than the activity's current nativeAd and unregisters that ad's earlier views. It
 * then inflates the banner layout into native_ad_containerbanner and places an AdOptionsView in
 * the ad choices container. Advertiser name, social context and call-to-action text are copied
 * into the views, and the container is registered for clicks. The other callbacks do nothing, so a
 * failed load leaves the slot empty, and nativeAd must be set on the activity before loading
 * starts or the loaded ad is dropped.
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
import com.solvono.sweetcamera.collageeditor.Activity.Bird_DripPhotoEditorActivity;
import com.solvono.sweetcamera.collageeditor.R;
import app.util.AdHelper;

import java.util.List;

/**
 * Listener for native banner ad events
 */
public class DripEditorAdListener implements NativeAdListener {
    public final Bird_DripPhotoEditorActivity activity;

    public DripEditorAdListener(Bird_DripPhotoEditorActivity activity) {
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
        // A reference check, not equals: a callback for a different ad, or one arriving after
        // nativeAd was cleared, returns without touching the layout.
        if (activity.nativeAd == null || activity.nativeAd != ad) {
            return;
        } else {
            // Inflate Native Banner Ad into Container
            activity.nativeAd.unregisterView();
            // The slot is looked up on each load, so it must exist in the activity's current
            // content view.
            activity.nativeAdLayout = (NativeAdLayout) activity.findViewById(R.id.native_ad_containerbanner);
            LayoutInflater inflater = LayoutInflater.from(activity);
    
            // Inflated with attachToRoot false and added explicitly; the result is kept in
            // activity.adContainer for the lookups below.
            activity.adContainer = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_unitmitron, activity.nativeAdLayout, false);
            activity. nativeAdLayout.addView(activity.adContainer);
    
            // Add the AdChoices icon
            LinearLayout adChoicesContainer = (LinearLayout) activity.findViewById(R.id.ad_choices_container);
            // The ad choices container is found through the activity, not adContainer, so its id
            // must resolve in the activity's view tree once the banner has been added.
            AdOptionsView adOptionsView = new AdOptionsView(activity, activity.nativeAd, activity.nativeAdLayout);
            // Clearing first keeps a single AdOptionsView in the container.
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);
    
            // Create native UI using the ad metadata.
            MediaView nativeAdIcon = (MediaView) activity.adContainer.findViewById(R.id.native_icon_view);
            TextView nativeAdTitle = (TextView) activity.adContainer.findViewById(R.id.native_ad_title);
            TextView nativeAdSocialContext = (TextView) activity.adContainer.findViewById(R.id.native_ad_social_context);
            TextView sponsoredLabel = (TextView) activity.adContainer.findViewById(R.id.native_ad_sponsored_label);
            Button nativeAdCallToAction = (Button) activity.adContainer.findViewById(R.id.native_ad_call_to_action);
    
            // Set the Text.
            nativeAdTitle.setText(activity.nativeAd.getAdvertiserName());
            nativeAdSocialContext.setText(activity.nativeAd.getAdSocialContext());
            // INVISIBLE keeps the button's space when there is no call to action; its text is
            // still set.
            nativeAdCallToAction.setVisibility(activity.nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdCallToAction.setText(activity.nativeAd.getAdCallToAction());
    
            // Register the views for interaction.
            List<View> clickableViews = AdHelper.buildClickableViews(activity.nativeAd, sponsoredLabel, nativeAdTitle, nativeAdCallToAction);
            // adContainer is the ad view and nativeAdIcon the icon; the clickable list is built
            // from the sponsored label, title and call-to-action button.
            activity.nativeAd.registerViewForInteraction(activity.adContainer, nativeAdIcon, clickableViews);
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
       
    }

    @Override
    public void onLoggingImpression(Ad ad) {
       
    }
}
