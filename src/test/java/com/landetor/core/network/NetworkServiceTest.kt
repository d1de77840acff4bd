/*
 * Runs NetworkService.updateCatalog against a local stub catalog server and checks what lands in
 * the ringtone and wallpaper repositories. The service and repositories are wired by hand from the
 * Hilt module provider methods, each called directly. The catalog location comes from a system
 * property set in each test and cleared after it. The success test reads back categories, names by
 * language, ringtones and wallpapers, including urls resolved against the base url. The failure
 * test expects false and no stored ringtones.
 */
package com.landetor.core.network

import com.landetor.core.decryption.DecryptionHelper
import com.landetor.core.di.hilt.databases.LiveWallpapersDatabaseModule
import com.landetor.core.di.hilt.databases.NetworkServiceModule
import com.landetor.core.di.hilt.databases.RingtonesDatabaseModule
import com.landetor.core.di.hilt.databases.WallpapersDatabaseModule
import com.landetor.core.di.hilt.utils.UtilsModule
import com.landetor.core.events.AppEventsHelper
import com.landetor.core.sharedprefs.SharedPrefsManager
import com.landetor.stubs.CatalogServer
import com.landetor.testing.observed
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NetworkServiceTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Kept as fields because the tests read them back after the update.
     */
    private val ringtones = RingtonesDatabaseModule().run {
        provideRingtonesRepository(context, provideCategoryDao(provideRingtonesDatabase(context)))
    }
    private val wallpapers = WallpapersDatabaseModule().run {
        provideWallpapersRepository(context, provideWallpaperCategoryDao(provideWallpapersDatabase(context)))
    }
    private val networkService = run {
        val prefs = SharedPrefsManager(context)
        val events = AppEventsHelper(prefs, context)
        // Only passed to the service; no test reads it.
        val liveWallpapers = LiveWallpapersDatabaseModule().run {
            provideLiveWallpapersRepository(context, provideLiveWallpaperCategoryDao(provideLiveWallpapersDatabase(context)))
        }
        NetworkServiceModule().provideNetworkService(context, ringtones, wallpapers, liveWallpapers,
            UtilsModule().provideUtils(prefs, context, events), DecryptionHelper(), events)
    }
    /**
     * The value start returns is the port, and the trailing slash lets catalog paths be appended
     * directly.
     */
    private val baseUrl = "http://localhost:${CatalogServer.start(0, "../stubs/catalog")}/"

    @After
    fun clearCatalogUrl() {
        System.clearProperty(NetworkService.CATALOG_URL_PROPERTY)
    }

    @Test
    fun fillsTheRepositoriesFromTheCatalogServer() {
        System.setProperty(NetworkService.CATALOG_URL_PROPERTY, baseUrl)
        // updateCatalog returns true when the catalog was fetched and stored.
        assertTrue(runBlocking { networkService.updateCatalog() })

        // observed()() reads the live query's current value at once.
        val classic = ringtones.getRingtonesByCategoryId("1").observed()()!!
        assertEquals(listOf("Bell", "Chime"), classic.map { it.ringtone.name })
        val bell = classic[0].ringtone
        // Relative file paths in the catalog are stored as full urls under baseUrl.
        assertEquals(baseUrl + "ringtones/bell.wav", bell.ringtone_url)
        // The url is live on the stub server and serves a WAV file, whose first four bytes are
        // RIFF.
        assertEquals("RIFF", String(URL(bell.ringtone_url).readBytes(), 0, 4))
        // A freshly stored catalog has no favorites rows.
        assertNull(classic[0].ringtoneFavorites)

        runBlocking {
            assertEquals("Nature", ringtones.getCategoryNameInEnglish("2"))
            assertEquals("1", ringtones.getCategoryIdOfRingtone("chime"))
            val category = ringtones.getCategoryByCategoryId("1", "de")!!
            // Names are stored per language, and de gives the German name.
            assertEquals("Klassisch", category.catName.catName)
            // The stored ringtone count for category 1 is 2, matching Bell and Chime.
            assertEquals(2, category.category.number_of_ringtones)
            // A ringtone category's image url points at a wallpaper image under baseUrl.
            assertEquals(baseUrl + "wallpapers/orange.png", category.category.image_url)
            assertEquals("Colors", wallpapers.getCategoryById("1", "fr").catName.catName)
        }

        val colors = wallpapers.getAllWallpapersById("1").observed()()!!
        // Wallpapers of category 1 are expected in this order.
        assertEquals(listOf("blue", "green", "orange"), colors.map { it.wallpaper.id })
        assertEquals(baseUrl + "wallpapers/green.png", colors[1].wallpaper.full_image_url)
    }

    @Test
    fun reportsFailureWhenTheCatalogIsNotThere() {
        System.setProperty(NetworkService.CATALOG_URL_PROPERTY, baseUrl + "missing/")
        // A missing catalog gives false and leaves category 1 with an empty list, not null.
        assertFalse(runBlocking { networkService.updateCatalog() })
        assertEquals(emptyList<Any>(), ringtones.getRingtonesByCategoryId("1").observed()())
    }
}
