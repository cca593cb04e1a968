// Stand-in for Facebook Audience Network (com.facebook.ads), an ad service with no server here.
package com.facebook.ads;

/** Test devices matter only to a real ad server. */
public class AdSettings {
    public static void addTestDevice(String deviceIdHash) {
    }
}
