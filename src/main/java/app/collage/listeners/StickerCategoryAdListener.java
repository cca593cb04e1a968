/*
 * Fills the sticker category screen's native banner slot when a Facebook Audience Network native
 * ad finishes loading. onAdLoaded stores the container and inflated banner in the activity's
 * nativeAdLayout and adContainer fields and replaces the ad choices icon. It then copies the
 * advertiser name, social context and call-to-action text into the views and registers the banner
 * for clicks. Every other callback is empty, so a failed load leaves the slot as it was.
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
import com.solvono.sweetcamera.collageeditor.Activity.ActivityStickerCategory;
import com.solvono.sweetcamera.collageeditor.R;
import app.util.AdHelper;

public class StickerCategoryAdListener implements NativeAdListener {
    public final ActivityStickerCategory category;

    public StickerCategoryAdListener(ActivityStickerCategory activityStickerCategory) {
        this.category = activityStickerCategory;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Acts only on the ad object the activity currently holds in nativeAd; null or a callback
        // for any other ad skips the whole block.
        if (this.category.nativeAd != null && this.category.nativeAd == ad) {
            this.category.nativeAd.unregisterView();
            this.category.nativeAdLayout = (NativeAdLayout) this.category.findViewById(R.id.native_ad_containerbanner);
            this.category.adContainer = (LinearLayout) LayoutInflater.from(this.category).inflate(R.layout.native_banner_ad_unitmitron, this.category.nativeAdLayout, false);
            this.category.nativeAdLayout.addView(this.category.adContainer);
            LinearLayout linearLayout = (LinearLayout) this.category.findViewById(R.id.ad_choices_container);
            AdOptionsView adOptionsView = new AdOptionsView(this.category, this.category.nativeAd, this.category.nativeAdLayout);
            // Clearing the choices container before adding keeps exactly one AdOptionsView in it.
            linearLayout.removeAllViews();
            linearLayout.addView(adOptionsView, 0);
            MediaView nativeAdIcon = this.category.adContainer.findViewById(R.id.native_icon_view);
            TextView nativeAdTitle = this.category.adContainer.findViewById(R.id.native_ad_title);
            TextView nativeAdSocialContext = this.category.adContainer.findViewById(R.id.native_ad_social_context);
            TextView sponsoredLabel = this.category.adContainer.findViewById(R.id.native_ad_sponsored_label);
            Button button = this.category.adContainer.findViewById(R.id.native_ad_call_to_action);
            nativeAdTitle.setText(this.category.nativeAd.getAdvertiserName());
            nativeAdSocialContext.setText(this.category.nativeAd.getAdSocialContext());
            // INVISIBLE, not GONE, so the button keeps its space when the ad has no call to
            // action.
            button.setVisibility(this.category.nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            button.setText(this.category.nativeAd.getAdCallToAction());
            // The icon MediaView is passed as the ad icon, and AdHelper builds the clickable list
            // from the sponsored label, title and button.
            this.category.nativeAd.registerViewForInteraction(this.category.adContainer, nativeAdIcon, AdHelper.buildClickableViews(this.category.nativeAd, sponsoredLabel, nativeAdTitle, button));
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }
}
