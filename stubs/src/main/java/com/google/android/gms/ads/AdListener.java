// Stand-in for the Google Mobile Ads SDK (not served with the API called here): blank ads, loaded
// on the main looper, no paid events. See BlankFullScreenAd and README, "Stand-ins".
package com.google.android.gms.ads;

/** The events of a banner or native ad; each does nothing unless overridden. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdImpression() {
    }
}
