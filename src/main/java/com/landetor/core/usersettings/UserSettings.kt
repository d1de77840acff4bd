package com.landetor.core.usersettings

import android.content.Context
import com.landetor.common.ui.livedata.SingleLiveData
import com.landetor.core.sharedprefs.SharedPrefsManager
import com.landetor.core.utils.Utils
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The user's choices in the settings: theme, language and notifications.
 */
@Singleton
class UserSettings @Inject constructor(
    val sharedPrefsManager: SharedPrefsManager,
    @ApplicationContext val context: Context
) {
    /** The order is the order of the theme dialog's choices. */
    enum class SystemThemeType { Light, Dark, SystemDefault }

    fun setUserActiveTheme(theme: SystemThemeType) {
        sharedPrefsManager.sharedPreferences.edit().putInt(USER_THEME_KEY, theme.ordinal).apply()
    }

    /**
     * Stores [languageCode] as the app's language and reports whether the app has to restart to
     * show it: the current language is the stored choice, else the device's, as MainActivity reads it.
     */
    fun setUserLanguage(languageCode: String) {
        val prefs = sharedPrefsManager.sharedPreferences
        val current = prefs.getString(CHOSEN_LANGUAGE_KEY, null) ?: Utils.GetCurrentLocale(context)
        prefs.edit().putString(CHOSEN_LANGUAGE_KEY, languageCode).apply()
        userLanguageSelectionLiveData.postValue(languageCode != current)
    }

    fun areNotificationsOn() = sharedPrefsManager.sharedPreferences.getBoolean(NOTIFICATIONS_ON_KEY, true)

    fun setNotificationsOn(on: Boolean) {
        sharedPrefsManager.sharedPreferences.edit().putBoolean(NOTIFICATIONS_ON_KEY, on).apply()
    }

    companion object {
        private const val USER_THEME_KEY = "USER_THEME_KEY"
        private const val NOTIFICATIONS_ON_KEY = "NOTIFICATIONS_ON_KEY"
        /** The key MainActivity reads the chosen language from. */
        const val CHOSEN_LANGUAGE_KEY = "CHOSEN_LANGUAGE_KEY"

        /** A language was chosen; true when the app must restart to show it. */
        val userLanguageSelectionLiveData = SingleLiveData<Boolean>()

        /** The cache was cleared. */
        val clearCacheRefresher = SingleLiveData<Boolean>()

        /** The stored theme, following the system until the user picks one. */
        fun GetUserActiveTheme(context: Context): SystemThemeType =
            SystemThemeType.values().getOrNull(SharedPrefsManager.preferences(context).getInt(USER_THEME_KEY, -1))
                ?: SystemThemeType.SystemDefault
    }
}
