package com.landetor.core.ads.video

import android.app.Activity
import android.content.Context
import com.landetor.common.ui.livedata.SingleLiveData
import com.landetor.core.ads.ltv.AdsRevenueHelper
import com.landetor.core.events.AppEventsHelper
import com.landetor.core.firebase.RemoteConfigHelper
import com.landetor.core.sharedprefs.SharedPrefsManager
import com.landetor.core.utils.Utils
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The rewarded video that unlocks a category. One video is held; a shown one is dropped. Its
 * states go to videoAdState, which gives each observer only the states after it started observing,
 * so a reward earned once unlocks only the screen that showed the video. After Reworded no other
 * state is set until the next load, so a screen paused under the video still gets it.
 */
@Singleton
class RewordedVideoHelper @Inject constructor(
    @ApplicationContext val context: Context,
    val utils: Utils,
    val adsRevenueHelper: AdsRevenueHelper,
    val remoteConfigHelper: RemoteConfigHelper,
    val sharedPrefsManager: SharedPrefsManager,
    val appEventsHelper: AppEventsHelper
) {
    val videoAdState = SingleLiveData<RewordedVideoUIStates>()
    private var rewardedAd: RewardedAd? = null
    private var loading = false

    /** Loads a video unless one is held or loading, or the user is premium. */
    fun loadRewardedVideo() {
        if (rewardedAd != null || loading || Utils.isUserPremium(context)) return
        loading = true
        videoAdState.value = RewordedVideoUIStates.Loading
        val adUnitId = remoteConfigHelper.getAdsOnCategoryUnlockConfiguration().adIDS.rewarded_ringtones
        RewardedAd.load(context, adUnitId, AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedAd) {
                loading = false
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
                rewardedAd = ad
                videoAdState.value = RewordedVideoUIStates.Loaded
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                loading = false
                videoAdState.value = RewordedVideoUIStates.FailedToLoad
            }
        })
    }

    /** Shows the held video over the activity. False when none is held. */
    fun showRewardedVideo(activity: Activity): Boolean {
        val ad = rewardedAd ?: return false
        rewardedAd = null
        var rewarded = false
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                if (!rewarded) videoAdState.value = RewordedVideoUIStates.Closed
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                videoAdState.value = RewordedVideoUIStates.Closed
            }
        }
        ad.show(activity) {
            rewarded = true
            videoAdState.value = RewordedVideoUIStates.Reworded
        }
        return true
    }
}
