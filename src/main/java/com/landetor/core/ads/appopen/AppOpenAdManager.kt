/*
 * Keeps at most one app open ad and shows it over a given activity. fetchAd requests an ad through
 * AppOpenAd.load with the ad unit ID from the remote config, unless a fresh ad is already held or
 * the user is premium. onAdLoaded stores the ad, stamps its load time and attaches a paid-event
 * listener that forwards revenue to AdsRevenueHelper and AppEventsHelper. showAd attaches a
 * full-screen callback and shows the stored ad; dismissal clears it and posts to
 * Utils.appOpenAdClosedSingleLiveData. fetchAd must complete a load before showAd has anything to
 * show.
 */
package com.landetor.core.ads.appopen

import android.app.Activity
import android.content.Context
import com.landetor.core.ads.ltv.AdsRevenueHelper
import com.landetor.core.events.AppEventsHelper
import com.landetor.core.firebase.RemoteConfigHelper
import com.landetor.core.utils.Utils
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class AppOpenAdManager @Inject constructor(
    @ApplicationContext var context: Context,
  val utils: Utils,
    val  adsRevenueHelper:AdsRevenueHelper,
    val  remoteConfigHelper: RemoteConfigHelper,
    val  appEventsHelper: AppEventsHelper
) {

    init {
        Timber.tag(AppOpenAdManager::class.java.name)
    }

    /**
     * True only when an ad is held, was loaded under four hours ago and is not on screen now;
     * isShowingAd is set when the ad appears and cleared on dismissal.
     */
    fun isLoaded(): Boolean {
        return !isShowingAd && isAdAvailable()
    }

    private var appOpenAd: AppOpenAd? = null
    private var isShowingAd = false
    private lateinit var loadCallback: AppOpenAd.AppOpenAdLoadCallback
    /**
     * Epoch milliseconds set in onAdLoaded; it stays 0 until the first load, when appOpenAd is
     * still null anyway.
     */
    private var loadTime = 0L

    /**     Shows App Open ad
     @param currentActivity - current activity which ad should be shown over
     */
    fun showAd(currentActivity: Activity) {

        Timber.v("showAd fired")

        // A new callback is built on every call and bound to the ad currently held, just before it
        // is shown.
        val fullScreenContentCallback: FullScreenContentCallback =
            object : FullScreenContentCallback() {

                override fun onAdDismissedFullScreenContent() {
                    // Clearing the reference lets the next fetchAd pass its availability check and
                    // load a new ad.
                    this@AppOpenAdManager.appOpenAd = null
                    this@AppOpenAdManager.isShowingAd = false
                    Timber.v("onAdDismissedFullScreenContent")
                    // postValue delivers the closed signal to observers of the shared LiveData
                    // from whatever thread the callback runs on.
                    Utils.appOpenAdClosedSingleLiveData.postValue(true)


                }

                // A failed show drops the ad as well, so the next fetchAd loads a new one.
                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    this@AppOpenAdManager.appOpenAd = null
                    Timber.v("onAdFailedToShowFullScreenContent")
                }

                override fun onAdShowedFullScreenContent() {
                    this@AppOpenAdManager.isShowingAd = true
                    Timber.v("onAdShowedFullScreenContent")
                }
            }
        // Both calls use ?., so with no ad loaded no callback is attached and nothing is shown.
        this.appOpenAd?.fullScreenContentCallback = fullScreenContentCallback
        this.appOpenAd?.show(currentActivity)
    }

    /**     Fetches App Open ad unless one is still valid or the user is premium
     */

    fun fetchAd() {

        Timber.v("fetchAd fired")

        // An ad still inside the four-hour window is kept rather than replaced.
        if (isAdAvailable()) {
            return
        }
        if (Utils.isUserPremium(context)) {
            return
        }

        loadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {

            override fun onAdLoaded(ad: AppOpenAd) {
                super.onAdLoaded(ad)
                this@AppOpenAdManager.appOpenAd = ad

                // This timestamp is what wasLoadTimeLessThanNHoursAgo measures the ad's age
                // against.
                this@AppOpenAdManager.loadTime = Date().time



                // valueMicros is the paid amount in millionths of the currency unit, for example
                // 2500 for 0.0025; the raw count, the Double and its string form are all passed
                // on.
                this@AppOpenAdManager.appOpenAd?.setOnPaidEventListener { adValue ->

                    adsRevenueHelper.setTotalRevenueForUser(adValue.valueMicros)
                    adsRevenueHelper.setAdsRevenue(adValue.valueMicros.toDouble())

                    appEventsHelper.logeEventWithParametersForFirebaseNeededForCompains(
                        adValue.valueMicros.toString(),
                        adValue.currencyCode,
                        adValue.precisionType.toString(),
                        remoteConfigHelper.getAdsOnResumeConfiguration().adIDS.appOpen,
                        appOpenAd?.responseInfo?.mediationAdapterClassName.toString()

                    )

                }

                Timber.v("onAdLoaded")
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                Timber.v("onAdFailedToLoad")
            }

        }
        val request: AdRequest = getAdRequest()

        // Requests a portrait ad; the result arrives later through loadCallback, not as a return
        // value.
        AppOpenAd.load(
            context,

            remoteConfigHelper.getAdsOnResumeConfiguration().adIDS.appOpen,
            request,
            AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
            loadCallback
        )
    }

    /** Returns ad request configuration */

    private fun getAdRequest(): AdRequest {
        return AdRequest.Builder().build()
    }

    /** Utility method that checks if ad exists and can be shown  */

     private fun isAdAvailable(): Boolean {
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4)
    }


    /**
     * Only the reference is dropped; isShowingAd and loadTime keep their values.
     */
    fun destroyAd() {

        appOpenAd = null
    }



    private fun wasLoadTimeLessThanNHoursAgo(numHours: Long): Boolean {
        // Example: an ad loaded 3 h 59 min ago gives 14,340,000 ms, below 14,400,000 for four
        // hours, so it is still available; at exactly four hours the strict comparison returns
        // false.
        val dateDifference = Date().time - loadTime
        val numMilliSecondsPerHour = 3600000L
        return dateDifference < numMilliSecondsPerHour * numHours
    }


}
