/*
 * Covers the catalog loading step. The first test loads the stub catalog with remote config
 * marking category 2 as premium with no in-app purchase. It checks that the repository reports
 * category 2 video-locked and category 1 free, and that the premium tab is hidden. The second
 * starts offline against a local server that answers 404 and expects the no-internet dialog. After
 * reconnecting it expects the error dialog, then retries against the stub catalog and reaches the
 * home.
 */
package com.landetor.ringtones

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.landetor.common.ui.constants.CategoryLockTypeEnum
import com.landetor.ringtones.ui.fragments.HomeRingtonesFragment
import com.landetor.ringtones.ui.fragments.LoadingFragment
import com.landetor.ringtones.ui.fragments.RingtonesFragment
import com.landetor.testing.observed
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoadingTest {
    @After
    fun close() = RingtonesApp.closeAll()

    @Test
    fun catalogAndRemoteCategoryTypesLoadIntoTheHome() {
        // No in-app purchase: the premium categories are unlocked by a rewarded video and the
        // premium tab is hidden.
        val app = RingtonesApp("""{"premium_cats": "[\"2\"]", "in_app_type": 0}""")
        app.passSplash()
        app.waitForScreen<RingtonesFragment>()
        app.row("Chime")
        val repository = app.dependencies().ringtonesRepository()
        app.waitFor("the category types") {
            // Each poll registers a fresh observer through observed() and reads the value only
            // after Room's work and the looper have had time to settle.
            repository.getCategoryLockType("2").observed()() == CategoryLockTypeEnum.VIDEO_LOCK.value
        }
        assertEquals(CategoryLockTypeEnum.FREE.value, repository.getCategoryLockType("1").observed()())
        assertFalse(app.view<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottomNavigation)
            .menu.findItem(R.id.go_pro_nav_graph).isVisible)
    }

    @Test
    fun offlineFailureAsksForInternetThenAFailedRetryOffersARetryThatLoads() {
        // A catalog server that fails, once the loading screen is up.
        val loadingShown = CountDownLatch(1)
        val failing = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            // The handler blocks on the latch, so no response can reach the app before the loading
            // screen is up. After that, every request gets a 404 with no body (length -1).
            createContext("/") { loadingShown.await(); it.sendResponseHeaders(404, -1); it.close() }
            start()
        }
        // online false is applied by setOnline inside the constructor, so the first load already
        // sees no network.
        val app = RingtonesApp(catalogUrl = "http://localhost:${failing.address.port}/", online = false)
        // These are passSplash's first two steps; passSplash itself would also wait for the home,
        // which cannot come up here yet.
        app.idle(5500)
        app.click(com.landetor.classes.R.id.continueBtn)
        app.waitForScreen<LoadingFragment>()
        loadingShown.countDown()
        app.dialog("No internet connection")

        // Back online the dialog closes and loading runs again, failing again.
        app.setOnline(true)
        val error = app.dialog("Something went wrong") as AlertDialog

        // The test expects the retry to use this catalog.url, which points at the stub server, so
        // this attempt reaches the home.
        System.setProperty("catalog.url", CatalogStub.url)
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        app.waitForScreen<HomeRingtonesFragment>()
        // stop(0) shuts the failing server down without a grace period; its latch was released
        // earlier.
        failing.stop(0)
    }
}
