/*
 * Fills the editor screen's native banner slot when a Facebook Audience Network native ad finishes
 * loading. onAdLoaded works through the editor activity's public fields: it inflates the banner
 * layout into the container and replaces the ad choices icon. It then copies the advertiser name,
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
import com.solvono.sweetcamera.collageeditor.Activity.Bird_ActivityEditor;
import com.solvono.sweetcamera.collageeditor.R;
import app.util.AdHelper;

public class EditorAdListener implements NativeAdListener {
    public final Bird_ActivityEditor editor;

    public EditorAdListener(Bird_ActivityEditor bird_ActivityEditor) {
        this.editor = bird_ActivityEditor;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Acts only on the ad object the editor currently holds; a null nativeAd or a callback for
        // any other ad skips the whole block.
        if (this.editor.nativeAd != null && this.editor.nativeAd == ad) {
            this.editor.nativeAd.unregisterView();
            this.editor.nativeAdLayout = (NativeAdLayout) this.editor.findViewById(R.id.native_ad_containerbanner);
            this.editor.footerLayout = (LinearLayout) LayoutInflater.from(this.editor).inflate(R.layout.native_banner_ad_unitmitron, this.editor.nativeAdLayout, false);
            this.editor.nativeAdLayout.addView(this.editor.footerLayout);
            LinearLayout linearLayout = (LinearLayout) this.editor.findViewById(R.id.ad_choices_container);
            AdOptionsView adOptionsView = new AdOptionsView(this.editor, this.editor.nativeAd, this.editor.nativeAdLayout);
            // Clearing the choices container before adding keeps exactly one AdOptionsView in it.
            linearLayout.removeAllViews();
            linearLayout.addView(adOptionsView, 0);
            MediaView nativeAdIcon = this.editor.footerLayout.findViewById(R.id.native_icon_view);
            TextView nativeAdTitle = this.editor.footerLayout.findViewById(R.id.native_ad_title);
            TextView nativeAdSocialContext = this.editor.footerLayout.findViewById(R.id.native_ad_social_context);
            TextView sponsoredLabel = this.editor.footerLayout.findViewById(R.id.native_ad_sponsored_label);
            Button button = this.editor.footerLayout.findViewById(R.id.native_ad_call_to_action);
            nativeAdTitle.setText(this.editor.nativeAd.getAdvertiserName());
            nativeAdSocialContext.setText(this.editor.nativeAd.getAdSocialContext());
            // INVISIBLE, not GONE, so the button keeps its space when the ad has no call to
            // action.
            button.setVisibility(this.editor.nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            button.setText(this.editor.nativeAd.getAdCallToAction());
            // The icon MediaView is passed as the ad icon, and AdHelper builds the clickable list
            // from the sponsored label, title and button.
            this.editor.nativeAd.registerViewForInteraction(this.editor.footerLayout, nativeAdIcon, AdHelper.buildClickableViews(this.editor.nativeAd, sponsoredLabel, nativeAdTitle, button));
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
