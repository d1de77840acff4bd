/*
 * Loads one Google Mobile Ads native ad at a time for a given screen type and tracks its lifecycle
 * as a NativeAdState, kept both in a plain field and in LiveData for observers. loadNativeAd first
 * destroys any held ad, then builds an AdLoader whose native callback stores the new ad, records
 * its load time, reports paid revenue and passes the ad to the subclass's populateNativeAdView.
 * The subclass answers through a callback that settles the state as LOADED or NOT_LOADED.
 * Subclasses also supply the view and the impression and click handling, and may hide extra views
 * when the ad closes, after which a fresh load starts.
 */
package com.landetor.core.ads.nativeads

import android.content.Context
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.landetor.core.ads.BaseAd
import com.landetor.core.ads.ltv.AdsRevenueHelper
import com.landetor.core.events.AppEventsHelper
import com.landetor.core.utils.Utils
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.nativead.NativeAd
import java.util.Date
import timber.log.Timber

abstract class BaseNativeAd(
    val context: Context,
    val nativeAdScreenType: NativeAdScreenType,
    val nativeAdId: String,
    val adsRevenueHelper: AdsRevenueHelper,
    val eventHelper: AppEventsHelper
) : BaseAd() {

    /**
     * Null until the native callback fires and again after destroyNativeAd, so at most one loaded
     * ad is held at a time.
     */
    private var nativeAd: NativeAd? = null

    init {
        Timber.tag("BaseNativeAd")
    }

    /**
     * The field below changes at once, while this LiveData is updated with postValue, so observers
     * see the change later on the main thread; several posts before that dispatch can merge, and
     * observers then see only the last state.
     */
    var nativeAdStateLiveData: MutableLiveData<NativeAdState> = MutableLiveData<NativeAdState>()
    var nativeAdCurrentState: NativeAdState = NativeAdState.NOT_LOADED

    init {
        // Posting NOT_LOADED here gives observers a value before any load starts.
        nativeAdStateLiveData.postValue(NativeAdState.NOT_LOADED)
    }

    abstract fun returnViewForInflating(): View?
    abstract fun populateNativeAdView(
        nativeAd: NativeAd,
        populatingNativeAdViewFinished: (Boolean) -> Unit
    )

    /**
     * Called from onAdClosed just before the reload; the default does nothing.
     */
    open fun PerformAdditionalHideOfAds() {

    }

    abstract fun AdImpression()
    abstract fun AdClicked()

    fun loadNativeAd() {
        // Frees the previous ad and resets the state to NOT_LOADED before it becomes
        // IN_PROCESS_OF_LOADING below.
        destroyNativeAd()
        val builder = AdLoader.Builder(context, nativeAdId)
        builder.forNativeAd { nativeAdLoaded ->
            nativeAdLoaded.setOnPaidEventListener(OnPaidEventListener { adValue ->
                adsRevenueHelper.setTotalRevenueForUser(adValue.valueMicros)
                // The same micros amount goes to the helper twice, once as a Long total for the
                // user and once as a Double.
                adsRevenueHelper.setAdsRevenue(adValue.valueMicros.toDouble())
                // If responseInfo is null, the safe call yields null and toString() sends the text
                // "null" as the adapter name.
                eventHelper.logeEventWithParametersForFirebaseNeededForCompains(
                    adValue.valueMicros.toString(),
                    adValue.currencyCode,
                    adValue.precisionType.toString(),
                    nativeAdId,
                    nativeAdLoaded.responseInfo?.mediationAdapterClassName.toString()
                )
            })
            nativeAd = nativeAdLoaded
            setLoadTime(Date().time)
            // The state stays IN_PROCESS_OF_LOADING until the subclass invokes
            // populatingNativeAdViewFinished.
            populateNativeAdView(nativeAdLoaded, this::populatingNativeAdViewFinished)
            Timber.v("AdListener category list native onAdLoaded from first callback")
        }
        val adLoader = builder
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    Timber.v("category list native onAdFailedToLoad")
                    nativeAdCurrentState = NativeAdState.NOT_LOADED
                    nativeAdStateLiveData.postValue(nativeAdCurrentState)
                }

                override fun onAdOpened() {
                    super.onAdOpened()
                    Timber.v("AdListener category list native onAdOpened")
                    nativeAdCurrentState = NativeAdState.OPENED
                    nativeAdStateLiveData.postValue(nativeAdCurrentState)
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                    Timber.v("AdListener category list native onAdClosed")
                    PerformAdditionalHideOfAds()
                    // Starts a new load, which destroys the closed ad first.
                    loadNativeAd()
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    Timber.v("AdListener category list native onAdLoaded")
                }

                override fun onAdClicked() {
                    super.onAdClicked()
                    Timber.v("AdListener category list native onAdClicked")
                    // The qualified call runs the subclass's AdClicked rather than the listener's
                    // own onAdClicked.
                    this@BaseNativeAd.AdClicked()
                    eventHelper.logEvent(
                        listOf(
                            AppEventsHelper.AnalyticsType.Firebase,
                            AppEventsHelper.AnalyticsType.Flurry,
                            AppEventsHelper.AnalyticsType.AppsFlyer
                        ),
                        false,
                        "Native_all_Click"
                    )
                    eventHelper.logEvent(
                        listOf(
                            AppEventsHelper.AnalyticsType.Firebase,
                            AppEventsHelper.AnalyticsType.Flurry,
                            AppEventsHelper.AnalyticsType.AppsFlyer
                        ),
                        false,
                        "ad_click"
                    )
                }

                override fun onAdImpression() {
                    super.onAdImpression()
                    Timber.v("AdListener category list native onAdImpression")
                    AdImpression()
                }
            })
            .build()
        // The state is set and posted before the premium check, so it changes even when no request
        // follows.
        nativeAdCurrentState = NativeAdState.IN_PROCESS_OF_LOADING
        nativeAdStateLiveData.postValue(nativeAdCurrentState)
        Timber.v("before " + Utils.isUserPremium(context))
        // For a premium user the method returns without sending a request, so the state stays
        // IN_PROCESS_OF_LOADING and none of the listeners above fire.
        if (Utils.isUserPremium(context)) {
            return
        }
        adLoader.loadAd(AdRequest.Builder().build())
    }

    fun repopulateAD() {
        Timber.i("repopulateAD fired")
        // Does nothing when no ad is held; otherwise it fills the view again from the same ad
        // without a new request.
        nativeAd?.let {
            populateNativeAdView(it, this::populatingNativeAdViewFinished)
        }
    }

    fun destroyNativeAd() {
        nativeAd?.destroy()
        nativeAd = null
        nativeAdCurrentState = NativeAdState.NOT_LOADED
        nativeAdStateLiveData.postValue(nativeAdCurrentState)
    }

    /**
     * Turns the subclass's result into the final state; for example, false leaves the loaded ad
     * held but reports NOT_LOADED.
     */
    private fun populatingNativeAdViewFinished(isPopulated: Boolean) {
        nativeAdCurrentState =
            if (isPopulated) NativeAdState.LOADED else NativeAdState.NOT_LOADED
        nativeAdStateLiveData.postValue(nativeAdCurrentState)
    }


    enum class NativeAdScreenType(val type: Int, val span: Int) {
        RINGTONE_LIST_NATIVE(type = 0, span = 1),
        WALLPAPER_LIST_NATIVE(type = 1, span = 2),
        CATEGORY_LIST_NATIVE(type = 2, span = 2),
        FIXED_BOTTOM_AD(type = 3, span = 3),
        FULLSCREEN_NATIVE(type = 4, span = 4),
        SET_AS_BOTTOM(type = 5, span = 5),
        WALLPAPER_VIEWPAGER_NATIVE(type = 6, span = 6),
        LIVE_WALLPAPER_LIST_NATIVE(type = 7, span = 7),
        LIVE_WALLPAPER_VIEWPAGER_NATIVE(type = 8, span = 8),
        CALL_SCREEN_LIST_NATIVE(type = 9, span = 9),
        CALL_SCREEN_VIEWPAGER_NATIVE(type = 10, span = 10),
        UNIT_CONVERTER_LIST_NATIVE(type = 11, span = 11),
        STICKER_LIST_NATIVE(type = 12, span = 12),
        CLASSICAL_MUSIC_LIST_NATIVE(type = 13, span = 13);

        companion object {
            /**
             * first throws NoSuchElementException when no constant has the given type, for example
             * valueOf(99).
             */
            fun valueOf(type: Int): NativeAdScreenType =
                values().first { it.type == type }
        }
    }

    enum class NativeAdState(val type: Int, val span: Int) {
        NOT_LOADED(type = 0, span = 1),
        IN_PROCESS_OF_LOADING(type = 1, span = 2),
        LOADED(type = 2, span = 2),
        OPENED(type = 3, span = 3);

        companion object {
            /**
             * As in the enum above, an unknown type code throws instead of returning null.
             */
            fun valueOf(type: Int): NativeAdState =
                values().first { it.type == type }
        }
    }

    enum class OverlayNativeAdSubType(val type: Int, val span: Int) {
        FULLSCREEN_ON_START(type = 0, span = 1),
        BOTTOM_SET_AS(type = 1, span = 2);
    }

    /**
     * Implemented by overlay-style ads so that callers can query visibility and close them by
     * force.
     */
    interface OverlayScreenInterface {
        val overlayNativeAdSubType : OverlayNativeAdSubType
        fun isVisible(): Boolean
        fun ForceCloseAd()
    }


    interface ListNativeInterface {
        val positionInList: Int
    }


    /**
     * Pairs an ad instance with a state so that one value can carry which ad changed and to what.
     */
    data class NativeAdStateChanges(
        val nativeAd: BaseNativeAd,
        val nativeAdState: NativeAdState
    )
}
