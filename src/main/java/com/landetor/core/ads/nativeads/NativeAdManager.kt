package com.landetor.core.ads.nativeads

import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.MediatorLiveData
import com.landetor.core.ads.ltv.AdsRevenueHelper
import com.landetor.core.events.AppEventsHelper
import com.landetor.core.firebase.RemoteConfigHelper
import com.landetor.core.firebase.json.dataclasses.AdsListConfiguration
import com.landetor.core.utils.Utils
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Holds the native ads of the current section, each added once per screen type, and reports
 * every state change of each through nativeAdStateChanges (to its observers on the main thread).
 * Premium users get none.
 */
@Singleton
class NativeAdManager @Inject constructor(
    @ApplicationContext val context: Context,
    val remoteConfigHelper: RemoteConfigHelper,
    val adsRevenueHelper: AdsRevenueHelper,
    val appEventsHelper: AppEventsHelper,
    val utils: Utils
) {
    private val nativeAds = mutableListOf<BaseNativeAd>()
    val nativeAdStateChanges = MediatorLiveData<BaseNativeAd.NativeAdStateChanges>()

    fun returnAllAdsFromType(type: BaseNativeAd.NativeAdScreenType): List<BaseNativeAd> =
        nativeAds.filter { it.nativeAdScreenType == type }

    /** Adds the ads of a list configuration once, then loads each that is not loaded or has expired. */
    fun addListAds(type: BaseNativeAd.NativeAdScreenType, configuration: AdsListConfiguration) {
        if (Utils.isUserPremium(context)) return
        if (returnAllAdsFromType(type).isEmpty()) {
            configuration.adIDS.forEach {
                add(ListNativeAd(context, type, it.adID, adsRevenueHelper, appEventsHelper, it.position))
            }
        }
        returnAllAdsFromType(type).forEach(::loadIfNeeded)
    }

    /** Adds the one inline ad of the type once, then loads it unless it is loaded and fresh. */
    fun addInlineAd(type: BaseNativeAd.NativeAdScreenType, adId: String) {
        if (Utils.isUserPremium(context)) return
        val ad = returnAllAdsFromType(type).firstOrNull()
            ?: InlineNativeAd(context, type, adId, adsRevenueHelper, appEventsHelper).also(::add)
        loadIfNeeded(ad)
    }

    /** Adds the overlay ad of the sub type once, shown in the container when asked, and loads it. */
    fun addOverlayAd(
        subType: BaseNativeAd.OverlayNativeAdSubType,
        type: BaseNativeAd.NativeAdScreenType,
        adId: String,
        container: () -> ViewGroup?
    ) {
        if (Utils.isUserPremium(context)) return
        val ad = overlay(subType)
            ?: OverlayNativeAd(context, type, adId, adsRevenueHelper, appEventsHelper, subType, container).also(::add)
        loadIfNeeded(ad)
    }

    /** Shows the loaded overlay ad of the sub type; onClosed runs when it closes. False when none is loaded. */
    fun showOverlay(subType: BaseNativeAd.OverlayNativeAdSubType, onClosed: () -> Unit): Boolean =
        overlay(subType)?.show(onClosed) ?: false

    /** Closes the overlay ads on screen; true when there was one (so back closes it, and only it). */
    fun HideOverlayNativeIfNeeded(): Boolean {
        val shown = nativeAds.filterIsInstance<OverlayNativeAd>().filter { it.isVisible() }
        shown.forEach { it.ForceCloseAd() }
        return shown.isNotEmpty()
    }

    fun destroyAllAds() {
        nativeAds.forEach {
            nativeAdStateChanges.removeSource(it.nativeAdStateLiveData)
            it.destroyAd()
        }
        nativeAds.clear()
    }

    private fun overlay(subType: BaseNativeAd.OverlayNativeAdSubType): OverlayNativeAd? =
        nativeAds.filterIsInstance<OverlayNativeAd>().firstOrNull { it.overlayNativeAdSubType == subType }

    private fun add(ad: BaseNativeAd) {
        nativeAds += ad
        nativeAdStateChanges.addSource(ad.nativeAdStateLiveData) {
            nativeAdStateChanges.value = BaseNativeAd.NativeAdStateChanges(ad, it)
        }
    }

    private fun loadIfNeeded(ad: BaseNativeAd) {
        val state = ad.nativeAdCurrentState
        if (state == BaseNativeAd.NativeAdState.NOT_LOADED || (state == BaseNativeAd.NativeAdState.LOADED && ad.isExpired())) {
            ad.loadNativeAd()
        }
    }
}
