/*
 * Checks the shell around the ringtones section in one run. The premium offer opens after the
 * splash and records a preference key. The bottom ad slot is empty on the premium screen and
 * filled on the categories tab. The header shows its back and credits controls. Each tab keeps its
 * own back stack. The connectivity label reports offline, then back online, then hides itself.
 */
package com.landetor.ringtones

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.landetor.ringtones.ui.fragments.FavoritesFragment
import com.landetor.ringtones.ui.fragments.GoProFragment
import com.landetor.ringtones.ui.fragments.RingtonesFragment
import com.landetor.ringtones.ui.fragments.SHOW_PREMIUM_DIALOG_OFFER_KEY
import com.landetor.ringtones.ui.fragments.SingleRingtoneFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @After
    fun close() = RingtonesApp.closeAll()

    @Test
    fun offerOnceThenTabsWithTheirOwnStacksHeaderBottomAdAndConnectivityLabel() {
        val app = RingtonesApp()
        app.passSplash()
        // The premium offer opens once, with the bottom ad slot cleared on the premium screen.
        app.waitForScreen<GoProFragment>()
        // The offer leaves SHOW_PREMIUM_DIALOG_OFFER_KEY in shared preferences, the record the
        // test expects of its showing.
        assertTrue(app.dependencies().sharedPrefsManager().sharedPreferences.contains(SHOW_PREMIUM_DIALOG_OFFER_KEY))
        val bottomAd = app.view<ViewGroup>(R.id.fixedBottomWrapper)
        assertEquals(0, bottomAd.childCount)

        app.tab(R.id.categories_nav_graph)
        app.waitForScreen<RingtonesFragment>()
        // The ad view is added later, so waitFor polls until exactly one child is in the slot
        // instead of asserting at once.
        app.waitFor("the bottom ad") { bottomAd.childCount == 1 }
        assertEquals(View.GONE, app.view<View>(R.id.backButton).visibility)

        app.row("Bell").performClick()
        app.waitForScreen<SingleRingtoneFragment>()
        app.waitFor("the header's credits") { app.view<View>(R.id.creditsButton).visibility == View.VISIBLE }
        app.click(R.id.creditsButton)
        // dialog polls the shown dialogs for one with a text view containing "Bell by".
        app.dialog("Bell by")

        // Each tab keeps its own stack.
        app.tab(R.id.favorites_fragments_nav_graph)
        app.waitForScreen<FavoritesFragment>()
        app.tab(R.id.categories_nav_graph)
        // Returning to the categories tab must bring back the single ringtone screen left open
        // there, not a fresh list.
        app.waitForScreen<SingleRingtoneFragment>()
        assertFalse(app.shown().any { it is FavoritesFragment || it is GoProFragment })

        val label = app.view<TextView>(R.id.noInternetLabel)
        app.setOnline(false)
        app.waitFor("the offline label") { label.isShown && label.text == "No internet connection" }
        app.setOnline(true)
        app.waitFor("the back-online label") { label.isShown && label.text == "Back online" }
        // Two seconds of app clock pass with no network change, after which the label must be
        // gone.
        app.idle(2000)
        assertEquals(View.GONE, label.visibility)
    }
}
