package com.landetor.core.ads.nativeads

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import com.landetor.core.ads.ltv.AdsRevenueHelper
import com.landetor.core.events.AppEventsHelper

/**
 * A native ad shown over the screen in a container of the activity (full screen on start, or at
 * the bottom after a set-as), with a close button. Closing it, by the button, by back
 * (NativeAdManager.HideOverlayNativeIfNeeded) or after the ad was opened, runs the onClosed
 * given to show.
 */
class OverlayNativeAd(
    context: Context,
    nativeAdScreenType: NativeAdScreenType,
    nativeAdId: String,
    adsRevenueHelper: AdsRevenueHelper,
    eventHelper: AppEventsHelper,
    override val overlayNativeAdSubType: OverlayNativeAdSubType,
    private val container: () -> ViewGroup?
) : InlineNativeAd(context, nativeAdScreenType, nativeAdId, adsRevenueHelper, eventHelper),
    BaseNativeAd.OverlayScreenInterface {

    private var onClosed: (() -> Unit)? = null

    override fun createAdView(): View = FrameLayout(context).apply {
        setBackgroundColor(Color.LTGRAY)
        minimumHeight = (120 * resources.displayMetrics.density).toInt()
        addView(ImageButton(context).apply {
            setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
            setOnClickListener { ForceCloseAd() }
        }, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END))
    }

    /** Puts the loaded ad into its container. False when it isn't loaded or there is no container. */
    fun show(onClosed: () -> Unit): Boolean {
        val parent = container()
        val view = adView
        if (nativeAdCurrentState != NativeAdState.LOADED || parent == null || view == null) return false
        (view.parent as? ViewGroup)?.removeView(view)
        val height = if (overlayNativeAdSubType == OverlayNativeAdSubType.FULLSCREEN_ON_START)
            ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
        parent.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, height)
        parent.visibility = View.VISIBLE
        this.onClosed = onClosed
        return true
    }

    override fun isVisible(): Boolean = adView?.parent != null

    override fun ForceCloseAd() {
        (adView?.parent as? ViewGroup)?.let {
            it.removeView(adView)
            it.visibility = View.GONE
        }
        onClosed?.invoke()
        onClosed = null
    }

    /** Takes the ad off the screen without running onClosed, and releases it. */
    override fun destroyAd() {
        onClosed = null
        ForceCloseAd()
        super.destroyAd()
    }

    override fun PerformAdditionalHideOfAds() {
        ForceCloseAd()
    }
}
