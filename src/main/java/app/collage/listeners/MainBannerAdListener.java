/*
 * Fills the main screen's native banner slot when a Facebook Audience Network native ad finishes
 * loading. onAdLoaded stores the container and inflated banner in the activity's bannerAdLayout
 * and bannerView fields and replaces the ad choices icon. It then copies the advertiser name,
 * social context and call-to-action text into the views and registers the banner for clicks. Every
 * other callback is empty, so a failed load leaves the slot as it was.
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
import com.solvono.sweetcamera.collageeditor.Activity.Bird_MainActivity;
import com.solvono.sweetcamera.collageeditor.R;
import app.util.AdHelper;

public class MainBannerAdListener implements NativeAdListener {
    public final Bird_MainActivity activity;

    public MainBannerAdListener(Bird_MainActivity bird_MainActivity) {
        this.activity = bird_MainActivity;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Acts only on the ad object the activity currently holds in bannerAd; null or a callback
        // for any other ad skips the whole block.
        if (this.activity.bannerAd != null && this.activity.bannerAd == ad) {
            this.activity.bannerAd.unregisterView();
            this.activity.bannerAdLayout = (NativeAdLayout) this.activity.findViewById(R.id.native_ad_containerbanner);
            this.activity.bannerView = (LinearLayout) LayoutInflater.from(this.activity).inflate(R.layout.native_banner_ad_unitmitron, this.activity.bannerAdLayout, false);
            this.activity.bannerAdLayout.addView(this.activity.bannerView);
            LinearLayout linearLayout = (LinearLayout) this.activity.findViewById(R.id.ad_choices_container);
            AdOptionsView adOptionsView = new AdOptionsView(this.activity, this.activity.bannerAd, this.activity.bannerAdLayout);
            // Clearing the choices container before adding keeps exactly one AdOptionsView in it.
            linearLayout.removeAllViews();
            linearLayout.addView(adOptionsView, 0);
            MediaView nativeAdIcon = this.activity.bannerView.findViewById(R.id.native_icon_view);
            TextView nativeAdTitle = this.activity.bannerView.findViewById(R.id.native_ad_title);
            TextView nativeAdSocialContext = this.activity.bannerView.findViewById(R.id.native_ad_social_context);
            TextView sponsoredLabel = this.activity.bannerView.findViewById(R.id.native_ad_sponsored_label);
            Button button = this.activity.bannerView.findViewById(R.id.native_ad_call_to_action);
            nativeAdTitle.setText(this.activity.bannerAd.getAdvertiserName());
            nativeAdSocialContext.setText(this.activity.bannerAd.getAdSocialContext());
            // INVISIBLE, not GONE, so the button keeps its space when the ad has no call to
            // action.
            button.setVisibility(this.activity.bannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            button.setText(this.activity.bannerAd.getAdCallToAction());
            // The icon MediaView is passed as the ad icon, and AdHelper builds the clickable list
            // from the sponsored label, title and button.
            this.activity.bannerAd.registerViewForInteraction(this.activity.bannerView, nativeAdIcon, AdHelper.buildClickableViews(this.activity.bannerAd, sponsoredLabel, nativeAdTitle, button));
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
