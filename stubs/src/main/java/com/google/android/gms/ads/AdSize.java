// Stand-in for the Google Mobile Ads SDK (not served with the API called here): blank ads, loaded
// on the main looper, no paid events. See BlankFullScreenAd and README, "Stand-ins".
package com.google.android.gms.ads;

/** A banner size; the blank banner is as wide as its parent lets it be and 50 dp high. */
public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
