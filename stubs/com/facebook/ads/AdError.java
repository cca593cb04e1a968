// Stand-in for Facebook Audience Network (com.facebook.ads), an ad service with no server here.
package com.facebook.ads;

/** Reported with a failed load; the stand-in never fails. */
public class AdError {
}
