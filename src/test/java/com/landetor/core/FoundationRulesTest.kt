/*
 * Unit checks of core helpers over Robolectric's application context and shared preferences. They
 * cover once-per-install analytics events, theme and language settings, SingleLiveData delivery,
 * the rate condition, entry counting and CountUpTimer. Most tests build fresh helpers over
 * SharedPrefsManager and read results back through static readers, the AppEvents log tag or
 * ShadowLooper-driven callbacks.
 */
package com.landetor.core

import android.content.Context
import com.landetor.common.ui.livedata.SingleLiveData
import com.landetor.core.events.AppEventsHelper
import com.landetor.core.events.AppEventsHelper.AnalyticsType
import com.landetor.core.events.AppEventsHelper.ParameterObject
import com.landetor.core.sharedprefs.SharedPrefsManager
import com.landetor.core.usersettings.UserSettings
import com.landetor.core.usersettings.UserSettings.SystemThemeType
import com.landetor.core.utils.CountUpTimer
import com.landetor.core.utils.RateHelper
import com.landetor.core.utils.Utils
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class FoundationRulesTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val prefs = SharedPrefsManager(context)

    @Test
    fun oncePerInstallEventIsLoggedOnlyTheFirstTime() {
        // The true argument marks a once-per-install event. A new AppEventsHelper over a new
        // SharedPrefsManager must not log it again, so the mark lives in preferences. The false
        // event logs on both calls. Each log line reads: the name, the analytics types in
        // brackets, then the parameters in braces.
        AppEventsHelper(prefs, context).logEvent(listOf(AnalyticsType.Firebase), true, "ftu2_3_loading_scr_imp")
        // A new instance, as after a restart of the app
        val events = AppEventsHelper(SharedPrefsManager(context), context)
        events.logEvent(listOf(AnalyticsType.Firebase), true, "ftu2_3_loading_scr_imp")
        repeat(2) {
            events.logEvent(listOf(AnalyticsType.Firebase), false, "set_as_ringtone",
                ParameterObject("number_of_set", 2), ParameterObject("cat_name", "Rock"))
        }
        assertEquals(
            listOf("ftu2_3_loading_scr_imp [Firebase] {}") + List(2) { "set_as_ringtone [Firebase] {number_of_set=2, cat_name=Rock}" },
            ShadowLog.getLogsForTag("AppEvents").map { it.msg })
    }

    @Test
    fun settingsChoicesAreReadWhereTheAppStartReadsThem() {
        val settings = UserSettings(prefs, context)
        assertEquals(SystemThemeType.SystemDefault, UserSettings.GetUserActiveTheme(context))
        settings.setUserActiveTheme(SystemThemeType.Dark)
        assertEquals(SystemThemeType.Dark, UserSettings.GetUserActiveTheme(context))

        val needsRestart = mutableListOf<Boolean>()
        UserSettings.userLanguageSelectionLiveData.observeForever { needsRestart += it }
        // Setting the same language twice emits true and then false, so only an actual change asks
        // for a restart. The code is stored under CHOSEN_LANGUAGE_KEY in the preferences file
        // named after the package.
        for (language in listOf("de", "de")) {
            settings.setUserLanguage(language)
            ShadowLooper.idleMainLooper()
        }
        assertEquals(listOf(true, false), needsRestart)
        assertEquals("de", context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
            .getString("CHOSEN_LANGUAGE_KEY", null))
    }

    @Test
    fun singleLiveDataGivesEachObserverOnlyLaterValues() {
        val data = SingleLiveData<String>()
        val first = mutableListOf<String?>()
        val late = mutableListOf<String?>()
        data.observeForever { first += it }
        data.value = "a"
        // This observer subscribes after "a" was set, so it receives only the null posted later;
        // null is delivered as a value like any other.
        data.observeForever { late += it }
        data.postValue(null)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("a", null), first)
        assertEquals(listOf<String?>(null), late)
    }

    @Test
    fun rateDialogComesOnTheSecondSetOnly() {
        val rateHelper = RateHelper(prefs, context)
        // Four calls at SET_AS give false, true, false, false: only the second call asks for the
        // rate dialog.
        assertEquals(listOf(false, true, false, false),
            List(4) { rateHelper.checkRateCondition(context, RateHelper.RateLocation.SET_AS) })
    }

    @Test
    fun firstStartIsEntryOne() {
        val utils = Utils(prefs, context, AppEventsHelper(prefs, context))
        // The entry number starts at 0 and each setTimeOfFirstEntry call adds one.
        assertEquals(0L, Utils.getAppEntryNum(context))
        utils.setTimeOfFirstEntry(context)
        assertEquals(1L, Utils.getAppEntryNum(context))
        utils.setTimeOfFirstEntry(context)
        assertEquals(2L, Utils.getAppEntryNum(context))
    }

    @Test
    fun countUpTimerTicksEachSecondUpToTheDuration() {
        val ticks = mutableListOf<Int>()
        val timer = object : CountUpTimer(3000) {
            override fun onTick(second: Int) { ticks += second }
        }
        timer.start()
        // Five seconds of looper time on a 3000 ms timer give ticks 1, 2 and 3 and nothing after
        // the duration.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        assertEquals(listOf(1, 2, 3), ticks)

        timer.resetTimer()
        timer.start()
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS)
        // After resetTimer the count starts again at 1. Cancelling at 1500 ms leaves only that one
        // new tick, even with five more seconds of looper time.
        timer.cancel()
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        assertEquals(listOf(1, 2, 3, 1), ticks)
    }
}
