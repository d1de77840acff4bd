package com.landetor.core.ads

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.ProcessLifecycleOwner
import com.landetor.common.ui.communication.viewmodels.InterFragmentCommunicationModel
import com.landetor.core.ads.appopen.AppOpenAdManager
import com.landetor.core.ads.banner.BannerManager
import com.landetor.core.ads.interstitial.InterstitialHelper
import com.landetor.core.ads.nativeads.BaseNativeAd
import com.landetor.core.ads.nativeads.BaseNativeAd.NativeAdScreenType
import com.landetor.core.ads.nativeads.BaseNativeAd.OverlayNativeAdSubType
import com.landetor.core.ads.nativeads.NativeAdManager
import com.landetor.core.ads.video.RewordedVideoHelper
import com.landetor.core.events.AppEventsHelper
import com.landetor.core.firebase.RemoteConfigHelper
import com.landetor.core.inapp.billing.InAppHelper
import com.landetor.core.sharedprefs.SharedPrefsManager
import com.landetor.core.utils.Utils
import com.google.android.gms.ads.AdView
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * The one place the screens ask for ads: the entry ad, the set-as ad, the fixed bottom slot
 * (native or banner), the list and pager natives, the rewarded video and the app open ad on
 * return to the app. Ad ids come from remote config. Premium users load and see no ads: the
 * loaded ones are dropped when the user becomes premium.
 */
@Singleton
class AdsManager @Inject constructor(
    @ApplicationContext val context: Context,
    val interstitialHelper: InterstitialHelper,
    val remoteConfigHelper: RemoteConfigHelper,
    val appOpenAdManager: AppOpenAdManager,
    val nativeAdManager: NativeAdManager,
    val rewordedVideoHelper: RewordedVideoHelper,
    val inAppHelper: InAppHelper,
    val utils: Utils,
    val bannerManager: BannerManager,
    val sharedPrefsManager: SharedPrefsManager,
    val appEventsHelper: AppEventsHelper
) {
    /** Where a set-as ad is asked for. */
    enum class AdModuleType { RINGTONE_TYPE, WALLPAPER_TYPE_SET_AS_WLLP, WALLPAPER_TYPE_BACK_FROM_SINGLE }

    private var appOpenObserverAdded = false
    private var appWasInBackground = false

    init {
        nativeAdsManagerCompanion = nativeAdManager
        inAppHelper.isUserPremium().observeForever { premium ->
            if (premium) {
                nativeAdManager.destroyAllAds()
                bannerManager.destroyBanner()
                appOpenAdManager.destroyAd()
            }
        }
    }

    //region entry
    /** Loads the full-screen native shown on start when no entry interstitial is loaded. */
    fun addFullScreenOnStart() {
        val configuration = remoteConfigHelper.getAdsOnStartConfiguration()
        if (!configuration.isEnabled) return
        nativeAdManager.addOverlayAd(OverlayNativeAdSubType.FULLSCREEN_ON_START, NativeAdScreenType.FULLSCREEN_NATIVE,
            configuration.adIDS.native) { fullscreenNativeParrent }
    }

    fun loadEntryInterstitial() {
        val configuration = remoteConfigHelper.getAdsOnStartConfiguration()
        if (configuration.isEnabled) interstitialHelper.loadInterstitial(configuration.adIDS.interstitial)
    }

    /**
     * Shows the entry interstitial, else the full-screen native; once it is closed, or at once
     * when there is none, entryInterstitialFired is posted so the app goes on.
     */
    fun showAdOnEntry() {
        val adClosed = { InterFragmentCommunicationModel.entryInterstitialFired.postValue(true) }
        val interstitialId = remoteConfigHelper.getAdsOnStartConfiguration().adIDS.interstitial
        if (!showFullScreenAd(interstitialId, OverlayNativeAdSubType.FULLSCREEN_ON_START, adClosed)) adClosed()
    }
    //endregion

    //region set as
    fun loadSetAsInterstitialIfNeeded() {
        interstitialHelper.loadInterstitial(remoteConfigHelper.getAdsOnSetAsConfiguration().adIDS.interstitial)
    }

    /** Loads the native shown at the bottom after a set-as when no set-as interstitial is loaded. */
    fun addBottomSetAs() {
        nativeAdManager.addOverlayAd(OverlayNativeAdSubType.BOTTOM_SET_AS, NativeAdScreenType.SET_AS_BOTTOM,
            remoteConfigHelper.getAdsOnSetAsConfiguration().adIDS.native) { bottomSetAsNativeParrent }
    }

    /** Shows the set-as interstitial, else the bottom set-as native, then loads the next interstitial. */
    fun showAdOnSetAs(adModuleType: AdModuleType) {
        Timber.v("showAdOnSetAs %s", adModuleType)
        showFullScreenAd(remoteConfigHelper.getAdsOnSetAsConfiguration().adIDS.interstitial,
            OverlayNativeAdSubType.BOTTOM_SET_AS) { loadSetAsInterstitialIfNeeded() }
    }

    /** False when the user is premium or neither ad is loaded; else onClosed runs when the ad closes. */
    private fun showFullScreenAd(interstitialId: String, overlay: OverlayNativeAdSubType, onClosed: () -> Unit): Boolean {
        if (Utils.isUserPremium(context)) return false
        val activity = activity
        if (activity != null && interstitialHelper.showInterstitial(activity, interstitialId, onClosed)) return true
        return nativeAdManager.showOverlay(overlay, onClosed)
    }
    //endregion

    //region fixed bottom slot
    fun addFixBottomAd() {
        val configuration = remoteConfigHelper.getAdsOnBottomScreenConfiguration()
        if (configuration.isEnabled) nativeAdManager.addInlineAd(NativeAdScreenType.FIXED_BOTTOM_AD, configuration.adIDS.native)
    }

    fun loadBannerAd() {
        if (remoteConfigHelper.getAdsOnBottomScreenConfiguration().isEnabled) bannerManager.loadBanner()
    }

    fun returnBannerViewIfLoaded(): AdView? = bannerManager.returnBannerViewIfLoaded()

    fun returnNativeBannerIfLoaded(): BaseNativeAd? =
        ReturnAllAdsFromType(NativeAdScreenType.FIXED_BOTTOM_AD).firstOrNull(::isNativeAdLoaded)

    fun getBannerAdStateChanges(): LiveData<Boolean> = bannerManager.bannerLoadedState
    //endregion

    //region list and pager natives
    fun addRingtoneListAds() {
        nativeAdManager.addListAds(NativeAdScreenType.RINGTONE_LIST_NATIVE, remoteConfigHelper.getAdsRingtoneListConfiguration())
    }

    fun addWallpaperViewPagerAds() {
        nativeAdManager.addListAds(NativeAdScreenType.WALLPAPER_VIEWPAGER_NATIVE,
            remoteConfigHelper.getAdsWallpaperViewSliderConfiguration())
    }

    fun ReturnAllAdsFromType(type: NativeAdScreenType): List<BaseNativeAd> = nativeAdManager.returnAllAdsFromType(type)

    fun isNativeAdLoaded(ad: BaseNativeAd): Boolean = ad.nativeAdCurrentState == BaseNativeAd.NativeAdState.LOADED

    fun getNativeAdStateChanges(): LiveData<BaseNativeAd.NativeAdStateChanges> = nativeAdManager.nativeAdStateChanges

    fun destroyNativeAdsOnSectionChange() {
        nativeAdManager.destroyAllAds()
    }
    //endregion

    fun loadRewardedAd() {
        rewordedVideoHelper.loadRewardedVideo()
    }

    /**
     * Loads the app open ad, and from now on shows it over the activity each time the app comes
     * back from the background (loading the next one once it is closed).
     */
    fun initializeAppOpenAd() {
        appOpenAdManager.fetchAd()
        if (appOpenObserverAdded) return
        appOpenObserverAdded = true
        Utils.appOpenAdClosedSingleLiveData.observeForever { appOpenAdManager.fetchAd() }
        ProcessLifecycleOwner.get().lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_STOP) appWasInBackground = true
            if (event == Lifecycle.Event.ON_START && appWasInBackground) {
                appWasInBackground = false
                val activity = activity
                if (activity != null && appOpenAdManager.isLoaded() && !Utils.isUserPremium(context)) {
                    appOpenAdManager.showAd(activity)
                } else {
                    appOpenAdManager.fetchAd()
                }
            }
        })
    }

    @SuppressLint("StaticFieldLeak")
    companion object {
        /** The activity the full-screen ads are shown over (and remote config listens on). */
        var activity: Activity? = null
        var fullscreenNativeParrent: ViewGroup? = null
        var bottomSetAsNativeParrent: ViewGroup? = null
        var nativeAdsManagerCompanion: NativeAdManager? = null
    }
}
