package com.landetor.core.utils

import android.content.Context
import com.landetor.core.sharedprefs.SharedPrefsManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Decides when to ask the user to rate the app: once per install, the [RateLocation.timesBeforeAsking]th
 * time the user gets to a location.
 */
@Singleton
class RateHelper @Inject constructor(
    val sharedPrefsManager: SharedPrefsManager,
    @ApplicationContext context: Context
) {
    enum class RateLocation(val timesBeforeAsking: Int) {
        SET_AS(2)
    }

    /**
     * Counts this visit of [location] and returns true when the rate dialog is to be shown now.
     */
    fun checkRateCondition(context: Context, location: RateLocation): Boolean {
        val prefs = sharedPrefsManager.sharedPreferences
        if (prefs.getBoolean(RATE_DIALOG_SHOWN_KEY, false)) return false
        val count = prefs.getInt(RATE_LOCATION_COUNT_KEY + location.name, 0) + 1
        val askNow = count >= location.timesBeforeAsking
        prefs.edit().putInt(RATE_LOCATION_COUNT_KEY + location.name, count)
            .putBoolean(RATE_DIALOG_SHOWN_KEY, askNow).apply()
        return askNow
    }

    companion object {
        private const val RATE_DIALOG_SHOWN_KEY = "RATE_DIALOG_SHOWN_KEY"
        private const val RATE_LOCATION_COUNT_KEY = "RATE_LOCATION_COUNT_KEY_"
    }
}
