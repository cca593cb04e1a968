/*
 * Fills the eraser screen's native banner ad once the ad network reports it loaded. On load it
 * checks that the reported ad is the activity's current one. It then inflates the banner layout
 * into the activity's ad container and puts a fresh ad-options view in the choices container. It
 * copies the advertiser name, social context and call-to-action text into the layout and registers
 * the views for clicks. The click, error, media and impression callbacks are empty, so a failed
 * load leaves the container untouched.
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
import com.solvono.sweetcamera.collageeditor.Activity.Bird_ActivityEraser;
import com.solvono.sweetcamera.collageeditor.R;
import app.util.AdHelper;

import java.util.ArrayList;

public class BannerAdListener implements NativeAdListener {
    public final Bird_ActivityEraser eraser;

    public BannerAdListener(Bird_ActivityEraser eraser) {
        this.eraser = eraser;
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError error) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Bird_ActivityEraser activity = this.eraser;
        NativeAdBase nativeAd = activity.nativeAd;
        // The identity check ignores callbacks for any ad other than the one the activity holds
        // now, such as an earlier load that finished late.
        if (nativeAd != null && nativeAd == ad) {
            // Drops any earlier registration before the ad is bound to the newly inflated layout.
            nativeAd.unregisterView();
            activity.nativeAdLayout = (NativeAdLayout) activity.findViewById(R.id.native_ad_containerbanner);
            LayoutInflater inflater = LayoutInflater.from(activity);
            // attachToRoot is false so the layout is added only once, by the explicit addView on
            // the next line.
            activity.adView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_unitmitron, activity.nativeAdLayout, false);
            activity.nativeAdLayout.addView(activity.adView);
            LinearLayout adChoicesContainer = (LinearLayout) activity.findViewById(R.id.ad_choices_container);
            AdOptionsView adOptionsView = new AdOptionsView(activity, activity.nativeAd, activity.nativeAdLayout);
            // Clearing first keeps a single options view even if the container already held one
            // from an earlier load.
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);
            MediaView iconView = (MediaView) activity.adView.findViewById(R.id.native_icon_view);
            TextView titleView = (TextView) activity.adView.findViewById(R.id.native_ad_title);
            TextView socialContextView = (TextView) activity.adView.findViewById(R.id.native_ad_social_context);
            TextView sponsoredLabel = (TextView) activity.adView.findViewById(R.id.native_ad_sponsored_label);
            Button callToAction = (Button) activity.adView.findViewById(R.id.native_ad_call_to_action);
            titleView.setText(activity.nativeAd.getAdvertiserName());
            socialContextView.setText(activity.nativeAd.getAdSocialContext());
            // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
            // call to action; its text is still set either way.
            callToAction.setVisibility(activity.nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            callToAction.setText(activity.nativeAd.getAdCallToAction());
            // The helper builds the click list from the sponsored label, title and button, and the
            // icon view goes to registration as a separate argument.
            ArrayList clickableViews = AdHelper.buildClickableViews(activity.nativeAd, sponsoredLabel, titleView, callToAction);
            activity.nativeAd.registerViewForInteraction(activity.adView, iconView, clickableViews);
        }
    }
}
