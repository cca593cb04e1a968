// Stand-in for Facebook Audience Network (com.facebook.ads), an ad service with no server here.
package com.facebook.ads;

/** Any ad; listeners receive it and compare it by identity with the ad they hold. */
public interface Ad {
}
