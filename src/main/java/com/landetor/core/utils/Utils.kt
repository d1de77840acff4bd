package com.landetor.core.utils

import android.content.Context
import android.os.SystemClock
import androidx.core.os.ConfigurationCompat
import com.landetor.common.ui.livedata.SingleLiveData
import com.landetor.core.events.AppEventsHelper
import com.landetor.core.sharedprefs.SharedPrefsManager
import com.landetor.core.usersettings.UserSettings
import java.util.Locale

/**
 * App-wide helpers and the counters kept in the preferences. Provided by UtilsModule.
 */
class Utils(
    val sharedPrefsManager: SharedPrefsManager,
    val context: Context,
    val appEventsHelper: AppEventsHelper
) {
    private val prefs get() = sharedPrefsManager.sharedPreferences
    private var resumedAt = 0L

    fun returnLastActiveModule(): LastActiveModule =
        prefs.getString(LAST_ACTIVE_MODULE_KEY, null)
            ?.let { name -> LastActiveModule.values().firstOrNull { it.name == name } }
            ?: LastActiveModule.RINGTONE_MODULE

    fun storeLastActiveModule(module: LastActiveModule) {
        prefs.edit().putString(LAST_ACTIVE_MODULE_KEY, module.name).apply()
    }

    /**
     * Called once per start of the app: counts the entry and keeps the time of the first one.
     */
    fun setTimeOfFirstEntry(context: Context) {
        val editor = prefs.edit().putLong(APP_ENTRY_NUM_KEY, getAppEntryNum(context) + 1)
        if (!prefs.contains(TIME_OF_FIRST_ENTRY_KEY)) editor.putLong(TIME_OF_FIRST_ENTRY_KEY, System.currentTimeMillis())
        editor.apply()
    }

    /** Starts timing a visit of the app; pause() adds it to the time spent in the app. */
    fun resume() {
        resumedAt = SystemClock.elapsedRealtime()
    }

    fun pause() {
        if (resumedAt == 0L) return
        val seconds = (SystemClock.elapsedRealtime() - resumedAt) / 1000
        prefs.edit().putLong(TIME_SPENT_IN_APP_KEY, prefs.getLong(TIME_SPENT_IN_APP_KEY, 0) + seconds).apply()
        resumedAt = 0L
    }

    /** Formats [millis] as minutes and seconds, e.g. 65000 as "1:05". */
    fun formatTime(millis: Long): String {
        val seconds = millis.coerceAtLeast(0) / 1000
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60)
    }

    /** The category the ringtones tab shows. */
    fun returnSingleRingtonesCatId(): String =
        prefs.getString(SINGLE_RINGTONES_CAT_ID_KEY, DEFAULT_RINGTONES_CAT_ID) ?: DEFAULT_RINGTONES_CAT_ID

    fun storeSingleRingtonesCatId(categoryId: String) {
        prefs.edit().putString(SINGLE_RINGTONES_CAT_ID_KEY, categoryId).apply()
    }

    // How many ringtones the user has set, in all and per use.
    fun storeNumOfRngtSetAnything() = increment("NUM_OF_RNGT_SET_ANYTHING")
    fun returnNumOfRngtSetAnything() = count("NUM_OF_RNGT_SET_ANYTHING")
    fun storeNumOfRngtSetRingtone() = increment("NUM_OF_RNGT_SET_RINGTONE")
    fun returnNumOfRngtSetRingtone() = count("NUM_OF_RNGT_SET_RINGTONE")
    fun storeNumOfRngtSetContact() = increment("NUM_OF_RNGT_SET_CONTACT")
    fun returnNumOfRngtSetContact() = count("NUM_OF_RNGT_SET_CONTACT")
    fun storeNumOfRngtSetAlarm() = increment("NUM_OF_RNGT_SET_ALARM")
    fun returnNumOfRngtSetAlarm() = count("NUM_OF_RNGT_SET_ALARM")
    fun storeNumOfRngtSetNotif() = increment("NUM_OF_RNGT_SET_NOTIF")
    fun returnNumOfRngtSetNotif() = count("NUM_OF_RNGT_SET_NOTIF")
    fun storeNumOfRngtSetSave() = increment("NUM_OF_RNGT_SET_SAVE")
    fun returnNumOfRngtSetSave() = count("NUM_OF_RNGT_SET_SAVE")

    private fun increment(key: String) {
        prefs.edit().putInt(key, count(key) + 1).apply()
    }

    private fun count(key: String) = prefs.getInt(key, 0)

    companion object {
        /** Written by the billing code; the premium state every ad check reads. */
        const val IS_USER_PREMIUM_KEY = "IS_USER_PREMIUM_KEY"
        const val DEFAULT_RINGTONES_CAT_ID = "1"
        private const val LAST_ACTIVE_MODULE_KEY = "LAST_ACTIVE_MODULE_KEY"
        private const val APP_ENTRY_NUM_KEY = "APP_ENTRY_NUM_KEY"
        private const val TIME_OF_FIRST_ENTRY_KEY = "TIME_OF_FIRST_ENTRY_KEY"
        private const val TIME_SPENT_IN_APP_KEY = "TIME_SPENT_IN_APP_KEY"
        private const val SINGLE_RINGTONES_CAT_ID_KEY = "SINGLE_RINGTONES_CAT_ID_KEY"

        /** Set while the single wallpaper screen is shown; read when coming back from it. */
        var singleWallpaperFragmentWasActive = false

        /** Posted when an app-open ad is closed. */
        val appOpenAdClosedSingleLiveData = SingleLiveData<Boolean>()

        fun isUserPremium(context: Context): Boolean =
            SharedPrefsManager.preferences(context).getBoolean(IS_USER_PREMIUM_KEY, false)

        /** How many times the app has been started, counting this start. */
        fun getAppEntryNum(context: Context): Long =
            SharedPrefsManager.preferences(context).getLong(APP_ENTRY_NUM_KEY, 0)

        /** The language code of [context]'s locale, e.g. "en". */
        fun GetCurrentLocale(context: Context): String =
            ConfigurationCompat.getLocales(context.resources.configuration)[0]?.language ?: "en"

        /** Empties the app's cache folder, then tells the settings screen to refresh its label. */
        fun clearCache(context: Context) {
            context.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
            UserSettings.clearCacheRefresher.postValue(true)
        }

        /**
         * Makes [text] fit an analytics event name: spaces become underscores and only letters,
         * digits and underscores stay, e.g. "Rock & Roll!" becomes "Rock__Roll".
         */
        fun specialCharactersRemover(text: String?): String =
            (text ?: "").trim().replace(' ', '_').replace(Regex("[^A-Za-z0-9_]"), "")
    }
}
