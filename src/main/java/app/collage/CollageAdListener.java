/*
 * Shows a native banner ad on the collage screen once the ads SDK reports it loaded, and stores
 * the inflated container and ad view in the activity's nativeAdLayout and adView fields. Only
 * onAdLoaded does any work; the error, click, impression and media callbacks have empty bodies.
 */
package app.collage;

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
import com.solvono.sweetcamera.collageeditor.Bird_InstaCollage.ActivityCollage;
import com.solvono.sweetcamera.collageeditor.R;

import java.util.ArrayList;
import java.util.List;

public class CollageAdListener implements NativeAdListener {

    public final ActivityCollage activity;

    public CollageAdListener(ActivityCollage activity) {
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
        // Ignores callbacks for any ad other than the activity's current nativeAd, for example one
        // that was replaced or cleared while it was still loading.
        if (activity.nativeAd == null || activity.nativeAd != ad) {
            return;
        }
        // Inflate Native Ad into Container
        activity.nativeAd.unregisterView();
        activity.nativeAdLayout = (NativeAdLayout) activity.findViewById(R.id.native_ad_containerbanner);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // The view is inflated without attaching, so the container supplies its layout params; the
        // next line adds it explicitly.
        activity.adView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_unitmitron, activity.nativeAdLayout, false);
        activity.nativeAdLayout.addView(activity.adView);

        LinearLayout adChoicesContainer = (LinearLayout) activity.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, activity.nativeAd, activity.nativeAdLayout);
        // The container is cleared first so that it holds a single AdOptionsView, inserted at
        // index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        MediaView nativeAdIconView = (MediaView) activity.adView.findViewById(R.id.native_icon_view);
        TextView nativeAdTitle = (TextView) activity.adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = (TextView) activity.adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = (TextView) activity.adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = (Button) activity.adView.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(activity.nativeAd.getAdvertiserName());
        nativeAdSocialContext.setText(activity.nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(activity.nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(activity.nativeAd.getAdCallToAction());
        sponsoredLabel.setText(activity.nativeAd.getSponsoredTranslation());

        // Only the title and the call-to-action button are clickable
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // The whole adView is registered, with the MediaView given as the ad's icon view and the
        // two listed views as click targets.
        activity.nativeAd.registerViewForInteraction(activity.adView, nativeAdIconView, clickableViews);
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }


}
