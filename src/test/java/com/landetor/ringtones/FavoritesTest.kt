/*
 * Drives the favorites tab end to end. From its empty state, the browse button leads to the
 * ringtones list, where tapping the heart on the Chime row makes it a favorite. Back on the
 * favorites tab, that row opens its single screen, and returning with back must leave the
 * empty-state layout gone.
 */
package com.landetor.ringtones

import android.view.View
import com.landetor.ringtones.ui.fragments.FavoritesFragment
import com.landetor.ringtones.ui.fragments.RingtonesFragment
import com.landetor.ringtones.ui.fragments.SingleRingtoneFragment
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FavoritesTest {
    @After
    fun close() = RingtonesApp.closeAll()

    @Test
    fun emptyStateBrowsesThenAFavoriteIsListedAndOpens() {
        // With purchase_offer_dialog false, unlike HomeTest's default config, no premium screen
        // opens over the home after the splash.
        val app = RingtonesApp("""{"purchase_offer_dialog": false}""")
        app.passSplash()
        app.tab(R.id.favorites_fragments_nav_graph)
        app.waitForScreen<FavoritesFragment>()
        app.waitFor("the empty state") { app.view<View>(R.id.browseBtn).isShown }
        app.click(R.id.browseBtn)
        app.waitForScreen<RingtonesFragment>()

        app.row("Chime").findViewById<View>(R.id.favoriteBtn).performClick()
        app.tab(R.id.favorites_fragments_nav_graph)
        app.waitForScreen<FavoritesFragment>()
        app.row("Chime").performClick()
        assertEquals("Chime", app.waitForScreen<SingleRingtoneFragment>().viewBinding.ringtoneSingleName.text)
        app.back()
        app.waitForScreen<FavoritesFragment>()
        assertEquals(View.GONE, app.view<View>(R.id.include_list_favorites_empty).visibility)
    }
}
