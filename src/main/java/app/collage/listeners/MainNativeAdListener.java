/*
 * Fills the main screen's larger native ad slot when a Facebook Audience Network native ad
 * finishes loading. onAdLoaded stores the container and inflated view in the activity's
 * nativeAdLayout and nativeAdView fields and replaces the ad choices icon. It fills the title,
 * body, social context, call-to-action and sponsored label from the ad. It then registers the view
 * with separate media and icon views. Every other callback is empty, so a failed load leaves the
 * slot as it was.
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

import java.util.ArrayList;

public class MainNativeAdListener implements NativeAdListener {
    public final Bird_MainActivity activity;

    public MainNativeAdListener(Bird_MainActivity bird_MainActivity) {
        this.activity = bird_MainActivity;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Acts only on the ad the activity currently holds in nativeAd; null or a callback for
        // another ad skips everything.
        if (this.activity.nativeAd != null && this.activity.nativeAd == ad) {
            this.activity.nativeAd.unregisterView();
            this.activity.nativeAdLayout = (NativeAdLayout) this.activity.findViewById(R.id.native_ad_container);
            this.activity.nativeAdView = (LinearLayout) LayoutInflater.from(this.activity).inflate(R.layout.vigonativeads, this.activity.nativeAdLayout, false);
            this.activity.nativeAdLayout.addView(this.activity.nativeAdView);
            LinearLayout linearLayout = (LinearLayout) this.activity.findViewById(R.id.ad_choices_container);
            AdOptionsView adOptionsView = new AdOptionsView(this.activity, this.activity.nativeAd, this.activity.nativeAdLayout);
            // Clearing before adding keeps one AdOptionsView in the choices container.
            linearLayout.removeAllViews();
            linearLayout.addView(adOptionsView, 0);
            MediaView nativeAdIcon = this.activity.nativeAdView.findViewById(R.id.native_ad_icon);
            TextView nativeAdTitle = this.activity.nativeAdView.findViewById(R.id.native_ad_title);
            MediaView nativeAdMedia = this.activity.nativeAdView.findViewById(R.id.native_ad_media);
            TextView nativeAdSocialContext = this.activity.nativeAdView.findViewById(R.id.native_ad_social_context);
            TextView nativeAdBody = this.activity.nativeAdView.findViewById(R.id.native_ad_body);
            TextView sponsoredLabel = this.activity.nativeAdView.findViewById(R.id.native_ad_sponsored_label);
            Button button = this.activity.nativeAdView.findViewById(R.id.native_ad_call_to_action);
            nativeAdTitle.setText(this.activity.nativeAd.getAdvertiserName());
            nativeAdBody.setText(this.activity.nativeAd.getAdBodyText());
            nativeAdSocialContext.setText(this.activity.nativeAd.getAdSocialContext());
            // INVISIBLE keeps the button's layout space when the ad has no call to action.
            button.setVisibility(this.activity.nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            button.setText(this.activity.nativeAd.getAdCallToAction());
            // Unlike the banner listeners, this one sets the sponsored label to the ad's
            // translated sponsored text.
            sponsoredLabel.setText(this.activity.nativeAd.getSponsoredTranslation());
            // Only the title and the call-to-action button take clicks; body, social context and
            // media are left out of the list.
            ArrayList<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(button);
            // This overload binds the media view and the icon view separately from the clickable
            // list.
            this.activity.nativeAd.registerViewForInteraction(this.activity.nativeAdView, nativeAdMedia, nativeAdIcon, clickableViews);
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
