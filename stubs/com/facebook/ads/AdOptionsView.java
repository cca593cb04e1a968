// Stand-in for Facebook Audience Network (com.facebook.ads), an ad service with no server here.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** A plain view in place of the ad-choices icon. */
public class AdOptionsView extends View {
    public AdOptionsView(Context context, NativeAdBase ad, NativeAdLayout layout) {
        super(context);
    }
}
