/*
 * Fills the exit screen's native ad once the ad network reports it loaded. On load it checks that
 * the reported ad is the activity's current one. It then inflates the ad layout into the
 * activity's container, replaces the ad-options view, and sets the advertiser name, body, social
 * context, sponsored label and call-to-action text. Finally it registers the layout with separate
 * media and icon views and a list of clickable views. The click, error, media and impression
 * callbacks are empty, so a failed load leaves the container untouched.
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
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.solvono.sweetcamera.collageeditor.Activity.ActivityExit;
import com.solvono.sweetcamera.collageeditor.R;

import java.util.ArrayList;

public class ExitNativeAdListener implements NativeAdListener {
    public final ActivityExit exitActivity;

    public ExitNativeAdListener(ActivityExit exitActivity) {
        this.exitActivity = exitActivity;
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
        ActivityExit activity = this.exitActivity;
        NativeAd nativeAd = activity.nativeAd;
        // The identity check ignores callbacks for any ad other than the one the activity holds
        // now, such as an earlier load that finished late.
        if (nativeAd != null && nativeAd == ad) {
            // Drops any earlier registration before the ad is bound to the newly inflated layout.
            nativeAd.unregisterView();
            activity.nativeAdLayout = (NativeAdLayout) activity.findViewById(R.id.native_ad_container);
            LayoutInflater inflater = LayoutInflater.from(activity);
            // attachToRoot is false because the view is added explicitly on the next line; true
            // would add it a second time.
            activity.adView = (LinearLayout) inflater.inflate(R.layout.vigonativeads, activity.nativeAdLayout, false);
            activity.nativeAdLayout.addView(activity.adView);
            LinearLayout adChoicesContainer = (LinearLayout) activity.findViewById(R.id.ad_choices_container);
            AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd, activity.nativeAdLayout);
            // Clearing first leaves exactly one options view at index 0 even if a previous load
            // already placed one.
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);
            MediaView iconView = (MediaView) activity.adView.findViewById(R.id.native_ad_icon);
            TextView titleView = (TextView) activity.adView.findViewById(R.id.native_ad_title);
            MediaView mediaView = (MediaView) activity.adView.findViewById(R.id.native_ad_media);
            TextView socialContextView = (TextView) activity.adView.findViewById(R.id.native_ad_social_context);
            TextView bodyView = (TextView) activity.adView.findViewById(R.id.native_ad_body);
            TextView sponsoredLabel = (TextView) activity.adView.findViewById(R.id.native_ad_sponsored_label);
            Button callToAction = (Button) activity.adView.findViewById(R.id.native_ad_call_to_action);
            titleView.setText(nativeAd.getAdvertiserName());
            bodyView.setText(nativeAd.getAdBodyText());
            socialContextView.setText(nativeAd.getAdSocialContext());
            // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
            // call to action.
            callToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            callToAction.setText(nativeAd.getAdCallToAction());
            sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
            // Only the title and button are in the click list. The media and icon views go to
            // registration as separate arguments, and the body, social context and sponsored label
            // are not passed at all.
            ArrayList<View> clickableViews = new ArrayList<>();
            clickableViews.add(titleView);
            clickableViews.add(callToAction);
            nativeAd.registerViewForInteraction(activity.adView, mediaView, iconView, clickableViews);
        }
    }
}
