package com.landetor.ringtones

import android.view.View
import com.landetor.ringtones.ui.fragments.HomeRingtonesFragment
import com.landetor.ringtones.ui.fragments.LoadingFragment
import com.landetor.ringtones.ui.fragments.RingtonesFragment
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Starts the app under Robolectric as a user does, with the stub catalog server, and prints what
 * each screen shows as the splash runs, continue is tapped and the ringtones section opens. Not a
 * test (its name matches no test pattern): README, "Start".
 */
@RunWith(RobolectricTestRunner::class)
class StartRingtones {
    @After
    fun close() = RingtonesApp.closeAll()

    @Test
    fun start() {
        val app = RingtonesApp()
        fun show(title: String) = println("\n== $title (${app.shown().joinToString(" > ") { it.javaClass.simpleName }})\n" +
            app.shownViews().joinToString("\n"))
        app.idle(1000)
        show("Splash, 1 s")
        app.idle(4500)
        show("Splash, 5.5 s")
        app.view<View>(com.landetor.classes.R.id.continueBtn).performClick()
        app.waitForScreen<LoadingFragment>()
        show("Continue tapped: the entry ad, then the catalog loads")
        app.waitForScreen<HomeRingtonesFragment>()
        app.idle(1000)
        show("The ringtones section: the premium offer, once")
        app.tab(R.id.categories_nav_graph)
        app.waitForScreen<RingtonesFragment>()
        app.row("Bell")
        show("The ringtones tab")
    }
}
