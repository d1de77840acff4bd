package com.landetor.core.network

import android.content.Context
import com.landetor.common.ui.constants.CategoryLockTypeEnum
import com.landetor.core.database.livewallpapers.repository.LiveWallpaperRepository
import com.landetor.core.database.ringtones.entity.Category
import com.landetor.core.database.ringtones.entity.CategoryName
import com.landetor.core.database.ringtones.entity.Ringtone
import com.landetor.core.database.ringtones.repository.RingtonesRepository
import com.landetor.core.database.wallpapers.entity.Wallpaper
import com.landetor.core.database.wallpapers.entity.WallpaperCategory
import com.landetor.core.database.wallpapers.entity.WallpaperCategoryName
import com.landetor.core.database.wallpapers.repository.WallpapersRepository
import com.landetor.core.decryption.DecryptionHelper
import com.landetor.core.events.AppEventsHelper
import com.landetor.core.utils.Utils
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import timber.log.Timber

/**
 * Fetches the catalog, CATALOG_FILE under the base URL (ending in /) that the system property
 * catalog.url names (this machine by default), and stores its ringtone and wallpaper categories, their names
 * and items through the repositories. The catalog's media paths are relative to the base URL and
 * are stored resolved against it.
 *
 * Catalog format: {"ringtone_categories": [category], "wallpaper_categories": [category]}, where a
 * category is {"id", "image_url", "names": {locale: name}} plus "ringtones": [{"id", "name",
 * "duration", "ringtone_url", "author", "author_url", "licence", "licence_url"}] or
 * "wallpapers": [{"id", "name", "preview_image_url", "full_image_url"}]. Categories and items keep
 * the catalog's order.
 */
class NetworkService(
    val context: Context,
    val ringtonesRepository: RingtonesRepository,
    val wallpapersRepository: WallpapersRepository,
    val liveWallpaperRepository: LiveWallpaperRepository,
    val utils: Utils,
    val decryptionHelper: DecryptionHelper,
    val appEventsHelper: AppEventsHelper
) {
    /**
     * Fetches and stores the whole catalog off the main thread. Returns true once both sections
     * are stored; false when the fetch or the catalog fails, and then nothing is changed.
     */
    suspend fun updateCatalog(): Boolean = withContext(Dispatchers.IO) {
        try {
            val baseUrl = URL(System.getProperty(CATALOG_URL_PROPERTY, DEFAULT_CATALOG_URL))
            val connection = URL(baseUrl, CATALOG_FILE).openConnection()
            connection.connectTimeout = TIMEOUT_MS
            connection.readTimeout = TIMEOUT_MS
            val catalog = JSONObject(connection.getInputStream().use { it.reader().readText() })
            fun resolve(path: String) = URL(baseUrl, path).toString()

            val categories = ArrayList<Category>()
            val names = ArrayList<CategoryName>()
            val ringtones = ArrayList<Ringtone>()
            catalog.getJSONArray("ringtone_categories").objects().forEachIndexed { order, category ->
                val id = category.getString("id")
                val items = category.getJSONArray("ringtones").objects()
                categories += Category(id, resolve(category.getString("image_url")), items.size, order,
                    CategoryLockTypeEnum.FREE.value, false)
                category.names { locale, name -> names += CategoryName(id, locale, name) }
                items.mapTo(ringtones) {
                    Ringtone(it.getString("id"), id, it.getString("name"), resolve(it.getString("ringtone_url")),
                        it.getString("duration"), it.getString("author"), it.getString("author_url"),
                        it.getString("licence"), it.getString("licence_url"))
                }
            }

            val wallpaperCategories = ArrayList<WallpaperCategory>()
            val wallpaperNames = ArrayList<WallpaperCategoryName>()
            val wallpapers = ArrayList<Wallpaper>()
            catalog.getJSONArray("wallpaper_categories").objects().forEachIndexed { order, category ->
                val id = category.getString("id")
                val items = category.getJSONArray("wallpapers").objects()
                wallpaperCategories += WallpaperCategory(id, resolve(category.getString("image_url")),
                    items.size, order, CategoryLockTypeEnum.FREE.value)
                category.names { locale, name -> wallpaperNames += WallpaperCategoryName(id, locale, name) }
                items.mapTo(wallpapers) {
                    Wallpaper(it.getString("id"), id, it.getString("name"),
                        resolve(it.getString("preview_image_url")), resolve(it.getString("full_image_url")))
                }
            }

            ringtonesRepository.replaceCatalog(categories, names, ringtones)
            // The ringtones tab shows the catalog's first category.
            categories.firstOrNull()?.let { utils.storeSingleRingtonesCatId(it.id) }
            wallpapersRepository.replaceCatalog(wallpaperCategories, wallpaperNames, wallpapers)
            true
        } catch (e: Exception) {
            Timber.e(e, "Catalog update failed")
            false
        }
    }

    private fun JSONArray.objects() = List(length()) { getJSONObject(it) }

    private fun JSONObject.names(add: (String, String) -> Unit) {
        val names = getJSONObject("names")
        names.keys().forEach { add(it, names.getString(it)) }
    }

    companion object {
        const val CATALOG_URL_PROPERTY = "catalog.url"
        const val DEFAULT_CATALOG_URL = "http://localhost:8089/"
        const val CATALOG_FILE = "catalog.json"
        const val TIMEOUT_MS = 15000
    }
}
