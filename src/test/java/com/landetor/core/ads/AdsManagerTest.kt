/*
 * Wires AdsManager to the same helpers the app builds. The interstitial, app-open, native, banner
 * and rewarded-video helpers share one RemoteConfigHelper, AdsRevenueHelper and AppEventsHelper,
 * and InAppHelper reads an in-memory Room purchases database. AdsManager's activity and fullscreen
 * native parent are static, so init sets them and tearDown clears them. Loads and callbacks finish
 * on the main looper, so each step is followed by idle; Room answers on other threads and needs
 * waitUntil. The tests follow each ad type from load to show to dismissal and check that a premium
 * purchase stops all loads.
 */
package com.landetor.core.ads

import android.app.Activity
import android.widget.FrameLayout
import androidx.room.Room
import com.currencyconv.currencyconverter.CurrencyConversionHelper
import com.landetor.common.ui.communication.viewmodels.InterFragmentCommunicationModel
import com.landetor.core.ads.appopen.AppOpenAdManager
import com.landetor.core.ads.banner.BannerManager
import com.landetor.core.ads.interstitial.InterstitialHelper
import com.landetor.core.ads.ltv.AdsRevenueHelper
import com.landetor.core.ads.nativeads.BaseNativeAd
import com.landetor.core.ads.nativeads.BaseNativeAd.NativeAdScreenType
import com.landetor.core.ads.nativeads.BaseNativeAd.NativeAdState
import com.landetor.core.ads.nativeads.NativeAdManager
import com.landetor.core.ads.video.RewordedVideoHelper
import com.landetor.core.ads.video.RewordedVideoUIStates
import com.landetor.core.events.AppEventsHelper
import com.landetor.core.firebase.FirebaseManager
import com.landetor.core.firebase.RemoteConfigHelper
import com.landetor.core.inapp.billing.InAppHelper
import com.landetor.core.sharedprefs.SharedPrefsManager
import com.landetor.core.utils.Utils
import db.PurchaseObject
import db.PurchasesDatabase
import db.PurchasesRepository
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The ad managers and InAppHelper joined as the app's component joins them, over the stand-ins. */
@RunWith(RobolectricTestRunner::class)
class AdsManagerTest {
    private val context = RuntimeEnvironment.getApplication()
    private val prefs = SharedPrefsManager(context)
    private val events = AppEventsHelper(prefs, context)
    private val utils = Utils(prefs, context, events)
    private val remoteConfig = RemoteConfigHelper(context)
    private val revenue = AdsRevenueHelper(prefs, events)
    /**
     * allowMainThreadQueries lets the test insert into and read the purchase DAO from its own
     * thread, which Robolectric runs as the main thread.
     */
    private val purchases = Room.inMemoryDatabaseBuilder(context, PurchasesDatabase::class.java).allowMainThreadQueries().build()
    private val inAppHelper = InAppHelper(context, PurchasesRepository(context, purchases.purchaseDao()), FirebaseManager(context),
        remoteConfig, CurrencyConversionHelper(context), revenue, events)
    private val interstitials = InterstitialHelper(context, utils, remoteConfig, revenue, events)
    private val appOpen = AppOpenAdManager(context, utils, revenue, remoteConfig, events)
    private val rewardedVideo = RewordedVideoHelper(context, utils, revenue, remoteConfig, prefs, events)
    private val ads = AdsManager(context, interstitials, remoteConfig, appOpen, NativeAdManager(context, remoteConfig, revenue, events, utils),
        rewardedVideo, inAppHelper, utils, BannerManager(context, remoteConfig, events, revenue), prefs, events)
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    init {
        // These static fields must be set before any show call, since the overlay native is added
        // into fullscreenNativeParrent.
        AdsManager.activity = activity
        AdsManager.fullscreenNativeParrent = FrameLayout(activity)
    }

    @After
    fun tearDown() {
        AdsManager.activity = null
        AdsManager.fullscreenNativeParrent = null
        purchases.close()
    }

    private fun idle() = ShadowLooper.idleMainLooper()

    /** Idles the main looper while Room answers on its own threads. */
    private fun waitUntil(condition: () -> Boolean) {
        repeat(200) {
            idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("condition not reached")
    }

    @Test
    fun entryAdGoesOnOnceClosedOrAtOnceWithoutAd() {
        val fired = mutableListOf<Boolean>()
        InterFragmentCommunicationModel.entryInterstitialFired.observeForever { fired += it }
        val interstitialId = remoteConfig.getAdsOnStartConfiguration().adIDS.interstitial

        // With nothing loaded, showAdOnEntry sends true on entryInterstitialFired as soon as the
        // looper runs, so the app goes on without an ad.
        ads.showAdOnEntry()
        idle()
        assertEquals(listOf(true), fired)

        ads.addFullScreenOnStart()
        ads.loadEntryInterstitial()
        idle()
        assertTrue(interstitials.isLoaded(interstitialId))
        // With the interstitial loaded, nothing is sent during the show call itself. The signal
        // comes only after the looper runs the close, and the shown interstitial is no longer
        // loaded.
        ads.showAdOnEntry()
        assertEquals(1, fired.size)
        idle()
        assertEquals(2, fired.size)
        assertFalse(interstitials.isLoaded(interstitialId))

        // No interstitial left: the full-screen native shows until back closes it
        ads.showAdOnEntry()
        idle()
        // The full-screen native adds one child to the parent and holds back the signal.
        // HideOverlayNativeIfNeeded returns true when it removes the overlay, which then sends the
        // third signal, and false when no overlay is shown.
        assertEquals(1, AdsManager.fullscreenNativeParrent!!.childCount)
        assertEquals(2, fired.size)
        assertTrue(AdsManager.nativeAdsManagerCompanion!!.HideOverlayNativeIfNeeded())
        idle()
        assertEquals(0, AdsManager.fullscreenNativeParrent!!.childCount)
        assertEquals(3, fired.size)
        assertFalse(AdsManager.nativeAdsManagerCompanion!!.HideOverlayNativeIfNeeded())
    }

    @Test
    fun appOpenAdIsHeldForFourHoursOnlyAndDroppedWhenDismissed() {
        // loadTime is private, so reflection sets it to age the loaded ad.
        val loadTime = AppOpenAdManager::class.java.getDeclaredField("loadTime").apply { isAccessible = true }
        appOpen.fetchAd()
        idle()
        assertTrue(appOpen.isLoaded())

        // The limit is four hours, 14,400,000 ms. A load 14,340,000 ms ago still counts as loaded,
        // one 14,401,000 ms ago does not, and fetchAd then loads again.
        loadTime.setLong(appOpen, Date().time - 4 * 3600000L + 60000)
        assertTrue(appOpen.isLoaded())
        loadTime.setLong(appOpen, Date().time - 4 * 3600000L - 1000)
        assertFalse(appOpen.isLoaded())
        appOpen.fetchAd()
        idle()
        assertTrue(appOpen.isLoaded())

        var closed = false
        Utils.appOpenAdClosedSingleLiveData.observeForever { closed = it }
        // After showAd and one looper pass, the close signal is true and the ad is no longer
        // loaded, so each loaded ad serves one show.
        appOpen.showAd(activity)
        idle()
        assertTrue(closed)
        assertFalse(appOpen.isLoaded())
    }

    @Test
    fun bannerIsOfferedOnceLoadedAndNoLongerOnceDestroyed() {
        val states = mutableListOf<Boolean>()
        ads.getBannerAdStateChanges().observeForever { states += it }
        ads.loadBannerAd()
        // The banner is not returned right after loadBannerAd; it is returned once the looper has
        // finished the load, and the state stream's last value is then true.
        assertNull(ads.returnBannerViewIfLoaded())
        idle()
        assertNotNull(ads.returnBannerViewIfLoaded())
        assertEquals(true, states.last())

        // Destroying the banner turns the state back to false and makes returnBannerViewIfLoaded
        // return null again.
        ads.bannerManager.destroyBanner()
        idle()
        assertNull(ads.returnBannerViewIfLoaded())
        assertEquals(false, states.last())
    }

    @Test
    fun nativeAdGoesFromLoadingToLoadedAndBackWhenTheSectionChanges() {
        ads.addFixBottomAd()
        // addFixBottomAd must register exactly one FIXED_BOTTOM_AD; single throws on none or
        // several. The ad's own state and the manager-wide change stream, filtered to this ad by
        // identity, must report the same sequence.
        val ad = ads.ReturnAllAdsFromType(NativeAdScreenType.FIXED_BOTTOM_AD).single()
        val states = mutableListOf<NativeAdState>()
        ad.nativeAdStateLiveData.observeForever { states += it }
        val changes = mutableListOf<NativeAdState>()
        ads.getNativeAdStateChanges().observeForever { if (it.nativeAd === ad) changes += it.nativeAdState }
        assertNull(ads.returnNativeBannerIfLoaded())
        idle()
        assertEquals(listOf(NativeAdState.IN_PROCESS_OF_LOADING, NativeAdState.LOADED), states)
        assertEquals(states, changes)
        assertSame(ad, ads.returnNativeBannerIfLoaded())
        assertNotNull(ad.returnViewForInflating())

        ads.addRingtoneListAds()
        idle()
        val listAds = ads.ReturnAllAdsFromType(NativeAdScreenType.RINGTONE_LIST_NATIVE)
        // There is one list ad per configured ad ID, placed at that ID's position in the ringtone
        // list configuration, in the same order.
        assertEquals(remoteConfig.getAdsRingtoneListConfiguration().adIDS.map { it.position },
            listAds.map { (it as BaseNativeAd.ListNativeInterface).positionInList })
        assertTrue(listAds.all(ads::isNativeAdLoaded))

        // A section change resets the bottom ad to NOT_LOADED and removes every ringtone list ad.
        ads.destroyNativeAdsOnSectionChange()
        idle()
        assertEquals(NativeAdState.NOT_LOADED, states.last())
        assertNull(ads.returnNativeBannerIfLoaded())
        assertTrue(ads.ReturnAllAdsFromType(NativeAdScreenType.RINGTONE_LIST_NATIVE).isEmpty())
    }

    @Test
    fun rewardedVideoReachesReworded() {
        val states = mutableListOf<RewordedVideoUIStates>()
        rewardedVideo.videoAdState.observeForever { states += it }
        // showRewardedVideo returns false with nothing loaded. After loadRewardedAd it returns
        // true, and the state runs Loading, Loaded, Reworded.
        assertFalse(rewardedVideo.showRewardedVideo(activity))
        ads.loadRewardedAd()
        idle()
        assertTrue(rewardedVideo.showRewardedVideo(activity))
        idle()
        assertEquals(listOf(RewordedVideoUIStates.Loading, RewordedVideoUIStates.Loaded, RewordedVideoUIStates.Reworded), states)
    }

    @Test
    fun userIsNotPremiumWithoutAStoreAndAPremiumUserLoadsNoAds() {
        // InAppHelper reads the purchases from Room on its own thread, so premium must first
        // settle to false. A purchase launched in this setup finishes with false.
        waitUntil { inAppHelper.isUserPremium().value == false }
        inAppHelper.onResume()
        inAppHelper.launchPurchase(activity)
        var bought: Boolean? = null
        inAppHelper.purchaseFinished.observeForever { bought = it }
        waitUntil { bought != null }
        assertEquals(false, bought)
        assertFalse(Utils.isUserPremium(context))

        // Paid by code here only: a purchase kept as the store would report it
        purchases.purchaseDao().insert(PurchaseObject(InAppHelper.LIFETIME_SKU, "token"))
        // After the insert, premium must show both in Utils' static reader and in InAppHelper's
        // value. Every load call below must then leave its ad type unloaded: interstitial, bottom
        // native, banner, list natives, rewarded video and app-open.
        waitUntil { Utils.isUserPremium(context) }
        assertEquals(true, inAppHelper.isUserPremium().value)

        ads.addFullScreenOnStart()
        ads.loadEntryInterstitial()
        ads.addFixBottomAd()
        ads.loadBannerAd()
        ads.addRingtoneListAds()
        ads.loadRewardedAd()
        appOpen.fetchAd()
        idle()
        assertFalse(interstitials.isLoaded(remoteConfig.getAdsOnStartConfiguration().adIDS.interstitial))
        assertNull(ads.returnNativeBannerIfLoaded())
        assertNull(ads.returnBannerViewIfLoaded())
        assertTrue(ads.ReturnAllAdsFromType(NativeAdScreenType.RINGTONE_LIST_NATIVE).isEmpty())
        assertNull(rewardedVideo.videoAdState.value)
        assertFalse(appOpen.isLoaded())
    }
}
