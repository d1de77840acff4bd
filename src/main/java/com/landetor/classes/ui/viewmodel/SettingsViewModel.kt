/*
 * Keeps UserSettings, which initDependencies must supply before the notification methods run. The
 * link actions each build an Intent and pass it to start. rateApp, moreApps, privacyPolicy and
 * termsOfUse use ACTION_VIEW through open, while shareApp sends plain text through a chooser. The
 * theme choice is handed off to DialogSystemTheme shown over the calling fragment.
 */
package com.landetor.classes.ui.viewmodel

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.format.Formatter
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.landetor.classes.BuildConfig
import com.landetor.classes.R
import com.landetor.classes.ui.dialog.DialogSystemTheme
import com.landetor.core.usersettings.UserSettings
import com.landetor.core.utils.Utils

/**
 * The settings screen's values and actions: notifications, theme, cache size, version and the
 * store, share and policy links.
 */
class SettingsViewModel : ViewModel() {
    /**
     * Until initDependencies runs, areNotifsOn and setNotifsOn throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var userSettings: UserSettings

    val userThemeSelection = MutableLiveData<UserSettings.SystemThemeType>()

    fun initDependencies(userSettings: UserSettings, utils: Utils) {
        this.userSettings = userSettings
    }

    fun areNotifsOn(): Boolean = userSettings.areNotificationsOn()

    fun setNotifsOn(on: Boolean) = userSettings.setNotificationsOn(on)

    fun activateThemeSelection(fragment: Fragment) {
        // The dialog goes on the fragment's child manager, tagged "DialogSystemTheme", so it
        // belongs to the settings fragment rather than the activity.
        DialogSystemTheme().show(fragment.childFragmentManager, DialogSystemTheme::class.java.simpleName)
    }

    /** The size of the app's cache folder, e.g. "1.2 MB". */
    fun returnCurrentCacheSizeLabel(context: Context): CharSequence =
        Formatter.formatShortFileSize(context, context.cacheDir.walk().filter { it.isFile }.sumOf { it.length() })

    fun returnCurrentAppVersion(): CharSequence = BuildConfig.VERSION_NAME

    /**
     * The store page string is a format with the application id filled in, so the link targets
     * this build's package.
     */
    fun rateApp(activity: Activity) = open(activity, activity.getString(R.string.url_store_page, BuildConfig.APPLICATION_ID))

    fun shareApp(activity: Activity) {
        // The shared text embeds the same store URL that rateApp opens.
        val text = activity.getString(R.string.share_app_text, activity.getString(R.string.url_store_page, BuildConfig.APPLICATION_ID))
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        // A null title gives the chooser no heading, and the user picks the target app each time.
        start(activity, Intent.createChooser(send, null))
    }

    fun moreApps(activity: Activity) = open(activity, activity.getString(R.string.url_more_apps))

    fun privacyPolicy(activity: Activity) = open(activity, activity.getString(R.string.url_privacy_policy))

    fun termsOfUse(activity: Activity) = open(activity, activity.getString(R.string.url_terms_of_use))

    private fun open(activity: Activity, url: String) = start(activity, Intent(Intent.ACTION_VIEW, Uri.parse(url)))

    /** A device with no app for the link leaves the settings as they are. */
    private fun start(activity: Activity, intent: Intent) {
        // runCatching swallows any exception from startActivity, not only a missing handler. The
        // caller gets no sign of whether anything opened.
        runCatching { activity.startActivity(intent) }
    }
}
