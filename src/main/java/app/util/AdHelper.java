package app.util;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.ads.NativeAdBase;

import java.util.ArrayList;

/**
 * Small helpers shared by the ad listeners and the interstitial polling tasks.
 */
public class AdHelper {
    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    /** Appends the flag and logs the whole text under the tag. */
    public static void logFlag(StringBuilder builder, boolean flag, String tag) {
        builder.append(flag);
        // Logs at error level whatever the flag is.
        Log.e(tag, builder.toString());
    }

    public static void logInt(String prefix, int value, String tag) {
        Log.d(tag, prefix + value);
    }

    /**
     * Shows the ad's sponsored text and returns the views that take the ad's clicks: the title and
     * the call to action.
     */
    public static ArrayList<View> buildClickableViews(NativeAdBase ad, TextView sponsoredLabel, TextView title, Button callToAction) {
        sponsoredLabel.setText(ad.getSponsoredTranslation());
        // A new list each call. The sponsored label is not in it, so the label does not take
        // clicks.
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(title);
        clickableViews.add(callToAction);
        return clickableViews;
    }
}
