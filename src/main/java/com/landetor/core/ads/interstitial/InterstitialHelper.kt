package com.landetor.core.ads.interstitial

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
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * Loads and shows interstitials, one held per ad unit (the entry and the set-as one). A shown ad
 * is dropped, so the next one has to be loaded.
 */
@Singleton
class InterstitialHelper @Inject constructor(
    @ApplicationContext val context: Context,
    val utils: Utils,
    val remoteConfigHelper: RemoteConfigHelper,
    val adsRevenueHelper: AdsRevenueHelper,
    val appEventsHelper: AppEventsHelper
) {
    private val loadedAds = mutableMapOf<String, InterstitialAd>()
    private val loadingAdUnits = mutableSetOf<String>()

    fun isLoaded(adUnitId: String): Boolean = loadedAds.containsKey(adUnitId)

    /** Loads an interstitial of the unit unless one is held or loading, or the user is premium. */
    fun loadInterstitial(adUnitId: String) {
        if (isLoaded(adUnitId) || adUnitId in loadingAdUnits || Utils.isUserPremium(context)) return
        loadingAdUnits += adUnitId
        InterstitialAd.load(context, adUnitId, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                loadingAdUnits -= adUnitId
                ad.setOnPaidEventListener { adValue ->
                    adsRevenueHelper.setTotalRevenueForUser(adValue.valueMicros)
                    adsRevenueHelper.setAdsRevenue(adValue.valueMicros.toDouble())
                    appEventsHelper.logeEventWithParametersForFirebaseNeededForCompains(
                        adValue.valueMicros.toString(),
                        adValue.currencyCode,
                        adValue.precisionType.toString(),
                        adUnitId,
                        ad.responseInfo?.mediationAdapterClassName.toString()
                    )
                }
                loadedAds[adUnitId] = ad
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                Timber.v("interstitial onAdFailedToLoad")
                loadingAdUnits -= adUnitId
            }
        })
    }

    /**
     * Shows the held interstitial of the unit over the activity; onClosed runs when it is closed
     * or fails to show. False, and onClosed not run, when none is held.
     */
    fun showInterstitial(activity: Activity, adUnitId: String, onClosed: () -> Unit): Boolean {
        val ad = loadedAds.remove(adUnitId) ?: return false
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() = onClosed()

            override fun onAdFailedToShowFullScreenContent(adError: AdError) = onClosed()
        }
        ad.show(activity)
        return true
    }
}
