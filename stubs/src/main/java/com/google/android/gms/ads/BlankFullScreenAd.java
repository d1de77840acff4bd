// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which the registry does not
// serve with the API this app calls. Plain stand-in: loads succeed at once with a blank ad, their
// results posted to the main looper (Handler(Looper.getMainLooper())) as the SDK delivers them;
// full-screen ads show and close at once (also posted), a rewarded ad reporting its reward in
// between; banners show a plain grey bar; no paid events. See README, "Stand-ins".
// This class is the stand-in's own: the shared part of its full-screen ads and the posting.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class BlankFullScreenAd {
    private FullScreenContentCallback fullScreenContentCallback;

    protected BlankFullScreenAd() {
    }

    /** Runs the task on the main looper, later, as the SDK delivers its callbacks. */
    protected static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** Loads succeed at once: the callback gets the blank ad on the main looper. */
    protected static <T> void deliver(AdLoadCallback<T> callback, T ad) {
        post(() -> callback.onAdLoaded(ad));
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    /** The blank ads earn nothing, so no paid event is ever reported. */
    public void setOnPaidEventListener(OnPaidEventListener listener) {
    }

    /** The blank ads come from no ad network. */
    public ResponseInfo getResponseInfo() {
        return null;
    }

    /**
     * Shows the blank ad and closes it at once, on the main looper: showed, then whileShown
     * (may be null), then dismissed, each to the callback set at that time.
     */
    protected void present(Runnable whileShown) {
        post(() -> {
            if (fullScreenContentCallback != null) {
                fullScreenContentCallback.onAdShowedFullScreenContent();
            }
            if (whileShown != null) {
                whileShown.run();
            }
            if (fullScreenContentCallback != null) {
                fullScreenContentCallback.onAdDismissedFullScreenContent();
            }
        });
    }
}
