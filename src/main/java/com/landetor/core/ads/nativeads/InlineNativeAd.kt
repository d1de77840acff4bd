package com.landetor.core.ads.nativeads

import android.content.Context
import android.graphics.Color
import android.view.View
import com.landetor.core.ads.ltv.AdsRevenueHelper
import com.landetor.core.events.AppEventsHelper
import com.google.android.gms.ads.nativead.NativeAd

/**
 * A native ad shown in place among the screen's views (the fixed bottom slot). The ad SDK here
 * gives ads without assets, so its view is a plain grey block, 60 dp high, built on the first
 * populate and kept for the next ones.
 */
open class InlineNativeAd(
    context: Context,
    nativeAdScreenType: NativeAdScreenType,
    nativeAdId: String,
    adsRevenueHelper: AdsRevenueHelper,
    eventHelper: AppEventsHelper
) : BaseNativeAd(context, nativeAdScreenType, nativeAdId, adsRevenueHelper, eventHelper) {

    protected var adView: View? = null

    override fun returnViewForInflating(): View? = adView

    override fun populateNativeAdView(nativeAd: NativeAd, populatingNativeAdViewFinished: (Boolean) -> Unit) {
        if (adView == null) adView = createAdView()
        populatingNativeAdViewFinished(true)
    }

    protected open fun createAdView(): View = View(context).apply {
        setBackgroundColor(Color.LTGRAY)
        minimumHeight = (60 * resources.displayMetrics.density).toInt()
    }

    override fun AdImpression() {
    }

    override fun AdClicked() {
    }

    override fun destroyAd() {
        destroyNativeAd()
    }
}

/** A native ad in a list or a pager, at positionInList among its items. */
class ListNativeAd(
    context: Context,
    nativeAdScreenType: NativeAdScreenType,
    nativeAdId: String,
    adsRevenueHelper: AdsRevenueHelper,
    eventHelper: AppEventsHelper,
    override val positionInList: Int
) : InlineNativeAd(context, nativeAdScreenType, nativeAdId, adsRevenueHelper, eventHelper),
    BaseNativeAd.ListNativeInterface
