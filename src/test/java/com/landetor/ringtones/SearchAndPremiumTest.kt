/*
 * Searches for "chi", opens the matching Chime row and checks that its single screen shows the
 * name. Then it buys premium from the go-pro tab and expects the app to land on the ringtones
 * list.
 */
package com.landetor.ringtones

import android.widget.EditText
import com.landetor.ringtones.ui.fragments.GoProFragment
import com.landetor.ringtones.ui.fragments.RingtonesFragment
import com.landetor.ringtones.ui.fragments.SearchFragment
import com.landetor.ringtones.ui.fragments.SingleRingtoneFragment
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchAndPremiumTest {
    @After
    fun close() = RingtonesApp.closeAll()

    @Test
    fun searchFindsARingtoneThatOpensAndAPurchaseLeadsHome() {
        val app = RingtonesApp("""{"purchase_offer_dialog": false}""")
        app.passSplash()
        app.tab(R.id.search_nav_graph)
        app.waitForScreen<SearchFragment>()
        // Only the text is set here; row then polls until a Chime row is in the results.
        app.view<EditText>(R.id.searchInput).setText("chi")
        app.row("Chime").performClick()
        assertEquals("Chime", app.waitForScreen<SingleRingtoneFragment>().viewBinding.ringtoneSingleName.text)

        app.tab(R.id.go_pro_nav_graph)
        app.waitForScreen<GoProFragment>()
        app.click(R.id.buyButton)
        // The store has no purchase to make here; the test makes it.
        app.dependencies().inAppHelper().purchaseFinished.postValue(true)
        app.waitForScreen<RingtonesFragment>()
    }
}
