// Stand-in for the Google Mobile Ads SDK (not served with the API called here): blank ads, loaded
// on the main looper, no paid events. See BlankFullScreenAd and README, "Stand-ins".
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/** A banner view: once loaded it shows a plain grey bar, 50 dp high. */
public class AdView extends View {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private boolean loading;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoading() {
        return loading;
    }

    /** The blank banner earns nothing, so no paid event is ever reported. */
    public void setOnPaidEventListener(OnPaidEventListener listener) {
    }

    /** The blank banner comes from no ad network. */
    public ResponseInfo getResponseInfo() {
        return null;
    }

    /** Loads the blank banner; onAdLoaded follows on the main looper unless destroyed first. */
    public void loadAd(AdRequest request) {
        loading = true;
        BlankFullScreenAd.post(() -> {
            loading = false;
            if (destroyed) {
                return;
            }
            setBackgroundColor(Color.LTGRAY);
            setMinimumHeight(Math.round(50 * getResources().getDisplayMetrics().density));
            requestLayout();
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }

    /** As high as the bar (wrap_content), not as the space it is given. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    public void destroy() {
        destroyed = true;
    }
}
