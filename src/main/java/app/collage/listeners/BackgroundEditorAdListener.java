/*
 * Builds the background editor's native banner once its ad loads. When the SDK calls onAdLoaded
 * for the ad the editor holds, the listener inflates the banner layout into the editor's
 * container. It fills in the advertiser name, social context and call-to-action text, adds the
 * AdChoices view, and registers the views for click and impression tracking. The container and
 * layout are kept in the editor's fields, and the remaining callbacks are empty.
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
import com.solvono.sweetcamera.collageeditor.Activity.Bird_ActivityBackgroundEditor;
import com.solvono.sweetcamera.collageeditor.R;

import app.util.AdHelper;

import java.util.ArrayList;

public class BackgroundEditorAdListener implements NativeAdListener {

    /**
     * Editor activity whose nativeAd, nativeAdLayout and adLayout fields this listener reads and
     * sets.
     */
    public final Bird_ActivityBackgroundEditor editor;

    public BackgroundEditorAdListener(Bird_ActivityBackgroundEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // A load for any ad other than the editor's current nativeAd is ignored.
        if (editor.nativeAd != null && editor.nativeAd == ad) {
            // Clears any earlier view registration of this ad before binding it again.
            editor.nativeAd.unregisterView();
            editor.nativeAdLayout = editor.findViewById(R.id.native_ad_containerbanner);
            // Inflate Native Ad into Container
            editor.adLayout = (LinearLayout) LayoutInflater.from(editor).inflate(R.layout.native_banner_ad_unitmitron,
                    editor.nativeAdLayout, false);
            // Because inflate was told not to attach, this is the single point where the banner
            // enters the container.
            editor.nativeAdLayout.addView(editor.adLayout);
            // Create native UI using the ad metadata.
            LinearLayout adChoicesContainer = editor.findViewById(R.id.ad_choices_container);
            AdOptionsView adOptionsView = new AdOptionsView(editor, editor.nativeAd, editor.nativeAdLayout);
            // Emptied before adding so that reloading does not stack options views.
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);
            MediaView nativeAdIcon = editor.adLayout.findViewById(R.id.native_icon_view);
            TextView nativeAdTitle = editor.adLayout.findViewById(R.id.native_ad_title);
            TextView nativeAdSocialContext = editor.adLayout.findViewById(R.id.native_ad_social_context);
            TextView sponsoredLabel = editor.adLayout.findViewById(R.id.native_ad_sponsored_label);
            Button nativeAdCallToAction = editor.adLayout.findViewById(R.id.native_ad_call_to_action);
            nativeAdTitle.setText(editor.nativeAd.getAdvertiserName());
            nativeAdSocialContext.setText(editor.nativeAd.getAdSocialContext());
            // INVISIBLE rather than GONE keeps the button's space, so the banner's size does not
            // change when an ad has no call to action.
            nativeAdCallToAction.setVisibility(editor.nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdCallToAction.setText(editor.nativeAd.getAdCallToAction());
            ArrayList clickableViews = AdHelper.buildClickableViews(editor.nativeAd, sponsoredLabel, nativeAdTitle, nativeAdCallToAction);
            // The SDK tracks the whole adLayout and treats the helper's returned views as click
            // targets, with the icon shown in the MediaView.
            editor.nativeAd.registerViewForInteraction(editor.adLayout, nativeAdIcon, clickableViews);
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
