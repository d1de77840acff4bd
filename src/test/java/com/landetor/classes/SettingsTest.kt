/*
 * Drives the settings screen end to end. openSettings launches the app, moves the navigation state
 * to a section screen and taps the header's settings button. Each test then clicks rows of the
 * settings screen and checks stored preferences, started intents, dialogs and the navigation back
 * stack. ShellTest's teardown resets SettingsFragment.settingsClicked and the night mode these
 * tests change.
 */
package com.landetor.classes

import android.content.Intent
import android.text.format.Formatter
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.landetor.core.navigation.NavigationState
import com.landetor.core.navigation.NavigationStateManager
import com.landetor.core.sharedprefs.SharedPrefsManager
import com.landetor.core.usersettings.UserSettings
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** Job 3: the settings screen, from the header's settings button. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest : ShellTest() {

    /** From a section screen, the section tutorial seen at an earlier start. */
    private fun openSettings(): ActivityController<MainActivity> {
        // Storing a tutorial count of 1 before launch marks the section tutorial as already seen,
        // so it does not show over the header when the section screen opens.
        SharedPrefsManager.preferences(RuntimeEnvironment.getApplication()).edit()
            .putInt("TUTORIAL_POP_UP_SHOWN_COUNT_PREFS_KEY", 1).commit()
        val controller = launch()
        NavigationStateManager.navigationState.postValue(NavigationState.FeatureNavigation)
        idle(0)
        // Two clicks in a row. The first test checks that the destination below settingsFragment
        // is still entryActivityFragment, so the double tap opens settings only once.
        controller.get().view<View>(R.id.settingsButton).apply { performClick(); performClick() }
        idle(0)
        return controller
    }

    @Test
    fun settingsOpenOnceOnADoubleTap_switchNotifications_showTheVersion_openTheLinks_andGoBack() {
        val activity = openSettings().get()
        val navController = activity.findNavController(R.id.fragment)
        assertEquals(R.id.settingsFragment, navController.currentDestination!!.id)
        assertEquals(R.id.entryActivityFragment, navController.previousBackStackEntry!!.destination.id)
        // The version label must show the app's version name exactly as given here.
        assertEquals("13.0.0", activity.view<TextView>(R.id.appVersion).text)

        activity.view<CompoundButton>(R.id.notifSwitch).performClick()
        // One click on the switch must turn notifications off, as read back through a fresh
        // UserSettings over the same preferences.
        assertFalse(UserSettings(SharedPrefsManager(activity), activity).areNotificationsOn())

        // Each row maps to the URL its started intent must carry. The rate row's URL is written
        // out here, while the other rows' URLs come from string resources.
        val links = mapOf(
            R.id.rateWrap to "https://play.google.com/store/apps/details?id=com.example.app",
            R.id.moreAppsWrap to activity.getString(R.string.url_more_apps),
            R.id.privacyWrap to activity.getString(R.string.url_privacy_policy),
            R.id.termsOfUseWrap to activity.getString(R.string.url_terms_of_use)
        )
        for ((row, url) in links) {
            activity.view<View>(row).performClick()
            // nextStartedActivity takes each started intent off the shadow's queue, so every click
            // is checked against its own intent.
            assertEquals(url, shadowOf(activity).nextStartedActivity.dataString)
        }
        activity.view<View>(R.id.shareWrap).performClick()
        // The share row starts a chooser, so the ACTION_SEND intent is read from the started
        // intent's EXTRA_INTENT rather than from the started intent itself.
        val share = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)

        activity.view<View>(R.id.backButton).performClick()
        idle(0)
        // Back must pop settings and return to entryActivityFragment.
        assertEquals(R.id.entryActivityFragment, navController.currentDestination!!.id)
    }

    @Test
    fun theChosenThemeIsStoredAndApplied() {
        val controller = openSettings()
        controller.get().view<View>(R.id.themeWrap).performClick()
        idle(0)
        (ShadowDialog.getLatestDialog().findViewById<View>(R.id.darkRadioBtn)).performClick()
        idle(0)
        assertEquals(UserSettings.SystemThemeType.Dark, UserSettings.GetUserActiveTheme(controller.get()))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals(controller.get().getString(R.string.dialog_theme_dark), controller.get().view<TextView>(R.id.themeChoice).text)
    }

    @Test
    fun theChosenLanguageIsStoredAndTheAppRestartsInIt() {
        val controller = openSettings()
        controller.get().view<View>(R.id.languageWrap).performClick()
        idle(0)
        val list = controller.get().view<RecyclerView>(R.id.languageList)
        (0 until list.childCount).map { list.getChildAt(it) as TextView }.first { it.text == "Deutsch" }.performClick()
        idle(0)
        val activity = controller.get()
        // The choice must be stored as the language code de under CHOSEN_LANGUAGE_KEY and become
        // the first locale of the activity's configuration.
        assertEquals("de", SharedPrefsManager.preferences(activity).getString(UserSettings.CHOSEN_LANGUAGE_KEY, null))
        assertEquals("de", activity.resources.configuration.locales[0].language)
        assertEquals("Deutsch", activity.view<TextView>(R.id.languageChoice).text)
    }

    @Test
    fun clearingTheCacheRefreshesItsSize() {
        // Writing 4096 bytes into the cache directory before launch gives a known size. The label
        // must show Formatter's short form of 4096 and, after the positive button confirms the
        // clearing, of 0.
        File(RuntimeEnvironment.getApplication().cacheDir, "song.wav").writeBytes(ByteArray(4096))
        val activity = openSettings().get()
        val label = activity.view<TextView>(R.id.clCacheLabel)
        assertEquals(Formatter.formatShortFileSize(activity, 4096), label.text)
        activity.view<View>(R.id.clCacheWrap).performClick()
        idle(0)
        latestDialog().press(AlertDialog.BUTTON_POSITIVE)
        idle(0)
        assertEquals(Formatter.formatShortFileSize(activity, 0), label.text)
    }
}
