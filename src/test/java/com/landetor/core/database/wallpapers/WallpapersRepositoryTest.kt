/*
 * Checks WallpapersRepository on an in-memory Room database built fresh for each test instance,
 * plus the ordering of full category data. The favorites test stores one category holding two
 * wallpapers and observes the favorites list and the category list. After each toggle it reads
 * them again, along with a search, to see the favorite flag through every read path. The
 * comparison test builds WallpaperFullCategoryData values directly, without the database.
 */
package com.landetor.core.database.wallpapers

import androidx.room.Room
import com.landetor.core.database.wallpapers.entity.Wallpaper
import com.landetor.core.database.wallpapers.entity.WallpaperCategory
import com.landetor.core.database.wallpapers.entity.WallpaperCategoryName
import com.landetor.core.database.wallpapers.relations.WallpaperFullCategoryData
import com.landetor.core.database.wallpapers.repository.WallpapersRepository
import com.landetor.testing.observed
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WallpapersRepositoryTest {
    private val context = RuntimeEnvironment.getApplication()
    private val repository = WallpapersRepository(
        context,
        Room.inMemoryDatabaseBuilder(context, WallpapersDatabase::class.java).build().wallpapersCategoryDao()
    )

    @Test
    fun favoritesToggleAndReadBackInListsAndSearch() {
        runBlocking {
            // The second wallpaper passes null as its last field, so the catalog must accept an
            // entry without it.
            repository.replaceCatalog(
                listOf(WallpaperCategory("colors", "blue.png", 2, 0, 0)),
                listOf(WallpaperCategoryName("colors", "en", "Colors")),
                listOf(Wallpaper("blue", "colors", "Blue", "blue.png", "blue.png"),
                    Wallpaper("dark-blue", "colors", "Dark blue", "dark.png", null))
            )
        }
        val favorites = repository.getFavorites().observed()
        val colors = repository.getAllWallpapersById("colors").observed()

        // toggleFavorite returns true when the wallpaper becomes a favorite.
        assertTrue(runBlocking { repository.toggleFavorite("dark-blue") })
        assertEquals(listOf("dark-blue"), favorites()!!.map { it.wallpaper.id })
        // blue was never toggled and has no favorites row, so it reads null.
        assertEquals(listOf(null, true), colors()!!.map { it.wallpaperFavorites?.favorite })
        // Search results carry the same favorites data as the lists, so Dark blue shows true and
        // Blue null.
        assertEquals(listOf("Blue" to null, "Dark blue" to true),
            runBlocking { repository.searchWallpapers("blue") }.map { it.wallpaper.name to it.wallpaperFavorites?.favorite })

        runBlocking { repository.toggleFavorite("dark-blue") }
        assertEquals(emptyList<Any>(), favorites())
        // Toggled off, dark-blue keeps its favorites row holding false, while the never-toggled
        // blue still has none and reads null.
        assertEquals(listOf(null, false), colors()!!.map { it.wallpaperFavorites?.favorite })
    }

    @Test
    fun categoriesCompareByTheirSortingOrder() {
        val colors = WallpaperFullCategoryData(WallpaperCategoryName("colors", "en", "Colors"), WallpaperCategory("colors", "blue.png", 2, 0, 0))
        val shapes = colors.copy(category = colors.category.copy(id = "shapes"))
        val later = colors.copy(category = colors.category.copy(sorting_order = 1))
        // Only sorting_order decides the comparison: a different id with the same order compares
        // as 0.
        assertEquals(0, colors.compareTo(shapes))
        // later has sorting order 1 against 0 for both others, so it is greater than each.
        assertTrue(colors < later && later > shapes)
    }
}
