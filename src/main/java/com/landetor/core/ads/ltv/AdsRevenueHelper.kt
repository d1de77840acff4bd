package com.landetor.core.ads.ltv

import com.landetor.core.events.AppEventsHelper
import com.landetor.core.sharedprefs.SharedPrefsManager
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Adds up what the ads shown to this user earned (in micros of the currency unit, as the paid
 * events report it): the user's total, and the ad revenue not yet sent with the LTV event.
 */
@Singleton
class AdsRevenueHelper @Inject constructor(
    val sharedPrefsManager: SharedPrefsManager,
    val appEventsHelper: AppEventsHelper
) {
    private val prefs get() = sharedPrefsManager.sharedPreferences

    fun setTotalRevenueForUser(valueMicros: Long) {
        prefs.edit().putLong(TOTAL_REVENUE_KEY, prefs.getLong(TOTAL_REVENUE_KEY, 0) + valueMicros).apply()
    }

    fun setAdsRevenue(revenue: Double) {
        prefs.edit().putLong(ADS_REVENUE_KEY, prefs.getLong(ADS_REVENUE_KEY, 0) + revenue.toLong()).apply()
    }

    companion object {
        const val TOTAL_REVENUE_KEY = "TOTAL_REVENUE_FOR_USER_MICROS_KEY"
        const val ADS_REVENUE_KEY = "ADS_REVENUE_MICROS_KEY"
    }
}
