/*
 * Opens the section chooser from the options menu and picks the ringtones section while it is
 * already shown. It expects a new HomeRingtonesFragment instance and the value RINGTONE_MODULE
 * stored in preferences, where it was absent before. The header must also name the Ringtones
 * section.
 */
package com.landetor.ringtones

import android.widget.TextView
import com.landetor.ringtones.ui.fragments.HomeRingtonesFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SectionChooserTest {
    @After
    fun close() = RingtonesApp.closeAll()

    @Test
    fun chooserSwitchesToRingtonesAndStoresItForTheNextStart() {
        val app = RingtonesApp("""{"purchase_offer_dialog": false}""")
        app.passSplash()
        val home = app.waitForScreen<HomeRingtonesFragment>()
        val prefs = app.dependencies().sharedPrefsManager().sharedPreferences
        assertFalse(prefs.all.containsValue("RINGTONE_MODULE"))

        app.click(com.landetor.classes.R.id.featureOptionsMenu)
        app.click(com.landetor.classes.R.id.ringtonesSection)
        // The identity check against the first home tells the reloaded section apart from the
        // instance already shown.
        app.waitFor("the ringtones section again") { app.shown().any { it is HomeRingtonesFragment && it !== home } }
        assertTrue(prefs.all.containsValue("RINGTONE_MODULE"))
        assertEquals("Ringtones", app.view<TextView>(com.landetor.classes.R.id.featureName).text)
    }
}
