// Stand-in for the Google Mobile Ads SDK (not served with the API called here): blank ads, loaded
// on the main looper, no paid events. See BlankFullScreenAd and README, "Stand-ins".
package com.google.android.gms.ads;

/** The result of loading a full-screen ad of type T; each does nothing unless overridden. */
public abstract class AdLoadCallback<T> {
    public void onAdLoaded(T ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
