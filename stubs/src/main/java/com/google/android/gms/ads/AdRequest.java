// Stand-in for the Google Mobile Ads SDK (not served with the API called here): blank ads, loaded
// on the main looper, no paid events. See BlankFullScreenAd and README, "Stand-ins".
package com.google.android.gms.ads;

/** A request for an ad; the blank ads need no targeting. */
public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
