// Stand-in for Facebook Audience Network (com.facebook.ads), an ad service with no server here.
package com.facebook.ads;

import android.content.Context;

/** Nothing to initialise without an ad server. */
public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
