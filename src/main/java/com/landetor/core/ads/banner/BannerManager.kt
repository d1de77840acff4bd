/*
 * Manages one bottom-screen banner AdView and publishes whether it is ready. loadBanner throws
 * away the current view and builds a new one with the remote-config ad unit ID, a paid-event
 * listener that reports revenue, and an AdListener. onAdLoaded records the load time through
 * BaseAd, sets bannerLoaded and posts it to bannerLoadedState. Callers observe that LiveData and
 * take the view from returnBannerViewIfLoaded. Closing the ad marks it unloaded and starts a new
 * load.
 */
package com.landetor.core.ads.banner

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.landetor.core.ads.BaseAd
import com.landetor.core.ads.ltv.AdsRevenueHelper
import com.landetor.core.events.AppEventsHelper
import com.landetor.core.firebase.RemoteConfigHelper
import com.landetor.core.utils.Utils
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class BannerManager  @Inject constructor(
    @ApplicationContext val context: Context,
    val remoteConfigHelper: RemoteConfigHelper,
    val appEventsHelper: AppEventsHelper,
    val  adsRevenueHelper:AdsRevenueHelper
)  : BaseAd() {

    /**
     * The single flag behind both bannerLoadedState and returnBannerViewIfLoaded; only onAdLoaded
     * sets it true.
     */
    private var bannerLoaded = false
    private val timeForRequestingBannerAdAgainInSeconds = 30L
    /**
     * The first view is never configured; the first loadBanner destroys it and replaces it.
     */
    private var bannerAd: AdView = AdView(context)
    val bannerLoadedState: MutableLiveData<Boolean> = MutableLiveData(bannerLoaded)

    init {
        Timber.tag(BannerManager::class.java.name)
    }

    fun loadBanner() {
        // A loaded banner is kept unless BaseAd's isExpired reports true.
        if (bannerLoaded && !this.isExpired()) return
        // While a request is in flight the call is ignored, so the loading view is not destroyed
        // under it.
        if (!bannerAd.isLoading) {
            // destroyBanner also posts false, so observers let go of the old view before the new
            // one replaces it.
            destroyBanner()
            bannerAd = AdView(context)
            bannerAd.adSize = AdSize.SMART_BANNER

            bannerAd.adUnitId = remoteConfigHelper.getAdsOnBottomScreenConfiguration().adIDS.banner

            bannerAd.setOnPaidEventListener {


                adsRevenueHelper.setTotalRevenueForUser(it.valueMicros)
                adsRevenueHelper.setAdsRevenue(it.valueMicros.toDouble())

                appEventsHelper.logeEventWithParametersForFirebaseNeededForCompains(
                    it.valueMicros.toString(),
                    it.currencyCode,
                    it.precisionType.toString(),
                    remoteConfigHelper.getAdsOnBottomScreenConfiguration().adIDS.banner,
                    bannerAd.responseInfo?.mediationAdapterClassName.toString()
                )
            }

            bannerAd.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    Timber.v("onAdLoaded fired")
                    setLoadTime(Date().time)
                    bannerLoaded = true
                    postNewBannerState()

                }

                override fun onAdFailedToLoad(error: LoadAdError) {

                }

                // Opening the ad is logged as ad_click to Firebase, Flurry and AppsFlyer at once.
                override fun onAdOpened() {
                    appEventsHelper.logEvent(
                        listOf(
                            AppEventsHelper.AnalyticsType.Firebase,
                            AppEventsHelper.AnalyticsType.Flurry,
                            AppEventsHelper.AnalyticsType.AppsFlyer
                        ), false, "ad_click"
                    )

                }

                override fun onAdClicked() {
                    Timber.v("onAdClicked reload fired")

                }

                override fun onAdClosed() {
                    Timber.v("onAdClosed reload fired")
                    bannerLoaded = false
                    postNewBannerState()
                    // bannerLoaded was just set false, so the early return at the top of
                    // loadBanner is skipped and a new banner is built.
                    loadBanner()
                }
            }


            val adRequest = AdRequest.Builder().build()

            // For premium users the new view is configured but never loaded, so bannerLoaded stays
            // false and no banner is returned.
            if (Utils.isUserPremium(context)) return
            bannerAd.loadAd(adRequest)
        }
    }


    fun destroyBanner() {
        bannerLoaded = false
        postNewBannerState()
        bannerAd.destroy()
    }

    override fun destroyAd() {
        destroyBanner()
    }


    /**
     * Returns the same AdView instance that loaded, or null until onAdLoaded has fired.
     */
    fun returnBannerViewIfLoaded(): AdView? {
        return if (bannerLoaded) {
            bannerAd
        } else null
    }

    private fun postNewBannerState() {
        // postValue lets ad callbacks update the state from any thread; observers receive the
        // latest value.
        bannerLoadedState.postValue(bannerLoaded)
    }
}
