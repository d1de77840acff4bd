/*
 * Robolectric tests of the app's start, using helpers inherited from ShellTest. Each test sets
 * preferences or remote config values first, launches the activity, and calls idle with
 * milliseconds to reach each stage. They cover the stored language and dark theme on the splash,
 * and the continue button that appears after loading and fires the entry interstitial. They also
 * cover a white screen that stays and lets back close the app, and a forced update dialog that
 * opens the store.
 */
package com.landetor.classes

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import com.landetor.common.ui.communication.viewmodels.InterFragmentCommunicationModel
import com.landetor.core.sharedprefs.SharedPrefsManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 1: the start from the launcher, the splash and its ways on (the straight one: SectionChooserTest). */
@RunWith(RobolectricTestRunner::class)
class AppStartTest : ShellTest() {

    @Test
    fun launcherStartsTheSplashInTheStoredLanguageAndTheme_thenContinueShowsTheEntryAd() {
        // Committed before launch so the splash finds them when it starts. Language de and theme 1
        // are expected to give German resources and MODE_NIGHT_YES.
        SharedPrefsManager.preferences(RuntimeEnvironment.getApplication()).edit()
            .putString("CHOSEN_LANGUAGE_KEY", "de").putInt("USER_THEME_KEY", 1).commit()
        remoteValues("ads_onStart" to """{"isEnabled":true,"adIDS":{"native":"n","interstitial":"i"}}""")
        val activity = launch().get()

        assertEquals("de", activity.resources.configuration.locales[0].language)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        val icon = activity.view<View>(R.id.splashIcon)
        val loader = activity.view<View>(R.id.progressBarLoading)
        val continueBtn = activity.view<View>(R.id.continueBtn)
        assertEquals(View.VISIBLE, icon.visibility)
        // One second in, the app name and loader are showing while continue is still invisible.
        idle(1000)
        assertEquals(View.VISIBLE, activity.view<View>(R.id.appNameTxt).visibility)
        assertEquals(View.VISIBLE, loader.visibility)
        assertEquals(View.INVISIBLE, continueBtn.visibility)

        val fired = mutableListOf<Boolean>()
        // observeForever collects every emission, so the final assertion also proves the
        // interstitial fired exactly once.
        InterFragmentCommunicationModel.entryInterstitialFired.observeForever { fired += it }
        activity.goToAppropriateScetionFired = true // opening the section is the section's own test
        // At five seconds after launch in total, loading has ended and continue is visible and
        // enabled.
        idle(4000)
        assertEquals(View.INVISIBLE, loader.visibility)
        assertEquals(View.VISIBLE, continueBtn.visibility)
        assertTrue(continueBtn.isEnabled)
        continueBtn.performClick()
        idle(100)
        assertEquals(listOf(true), fired)
    }

    @Test
    fun whiteScreenFromRemoteConfigStaysOver_andBackThenClosesTheApp() {
        remoteValues("show_white_screen_on_start" to true)
        val activity = launch().get()
        idle(5000)
        assertEquals(View.VISIBLE, activity.view<View>(R.id.whiteScreen).visibility)
        assertEquals(View.INVISIBLE, activity.view<View>(R.id.continueBtn).visibility)
        // Back while the white screen shows finishes the activity.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aRemoteVersionAboveThisOneForcesAnUpdate() {
        remoteValues("force_update_ver_number" to 13001)
        val activity = launch().get()
        idle(5000)
        val dialog = latestDialog()
        assertEquals(activity.getString(R.string.force_update_title), dialog.title())
        // The update dialog cannot be cancelled. Its positive button opens the store's details
        // page and finishes the activity.
        assertFalse(shadowOf(dialog).isCancelable)
        dialog.press(AlertDialog.BUTTON_POSITIVE)
        assertEquals("market://details?id=com.example.app", shadowOf(activity).nextStartedActivity.dataString)
        assertTrue(activity.isFinishing)
    }
}
