package com.landetor.classes.ui.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import com.landetor.core.sharedprefs.SharedPrefsManager
import com.landetor.core.usersettings.UserSettings
import com.landetor.core.utils.Utils
import com.landetor.core.utils.language.AppLanguage

/**
 * The languages list: which one is the app's language, and choosing another.
 */
class LanguagesViewModel : ViewModel() {
    private lateinit var sharedPrefsManager: SharedPrefsManager
    private lateinit var userSettings: UserSettings
    private lateinit var context: Context

    fun initDependencies(sharedPrefsManager: SharedPrefsManager, userSettings: UserSettings, context: Context) {
        this.sharedPrefsManager = sharedPrefsManager
        this.userSettings = userSettings
        this.context = context
    }

    /** The stored choice, else the device's language, as MainActivity applies it. */
    fun isCurrentLanguage(language: AppLanguage): Boolean =
        language.code == (sharedPrefsManager.sharedPreferences.getString(UserSettings.CHOSEN_LANGUAGE_KEY, null)
            ?: Utils.GetCurrentLocale(context))

    fun languageChosen(language: AppLanguage) {
        userSettings.setUserLanguage(language.code)
    }
}
