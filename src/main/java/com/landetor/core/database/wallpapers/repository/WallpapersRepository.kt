package com.landetor.core.database.wallpapers.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.landetor.core.database.wallpapers.WallpapersCategoryDAO
import com.landetor.core.database.wallpapers.entity.Wallpaper
import com.landetor.core.database.wallpapers.entity.WallpaperCategory
import com.landetor.core.database.wallpapers.entity.WallpaperCategoryName
import com.landetor.core.database.wallpapers.entity.WallpaperCategoryUnlock
import com.landetor.core.database.wallpapers.entity.WallpaperFavorites
import com.landetor.core.database.wallpapers.relations.WallpaperFullCategoryData
import com.landetor.core.database.wallpapers.relations.WallpaperFullData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The wallpapers catalog and what the user did with it (favorites, unlocked categories). The
 * relation classes carry no Room annotations, so they are assembled here. The suspend calls run
 * on the IO dispatcher.
 */
class WallpapersRepository(
    val context: Context,
    val wallpapersCategoryDAO: WallpapersCategoryDAO
) {
    fun getAllWallpapersById(categoryId: String): LiveData<List<WallpaperFullData>> =
        Transformations.map(wallpapersCategoryDAO.getWallpapersByCategoryId(categoryId), ::toFullData)

    fun getFavorites(): LiveData<List<WallpaperFullData>> =
        Transformations.map(wallpapersCategoryDAO.getFavorites(), ::toFullData)

    suspend fun searchWallpapers(searchTerm: String): List<WallpaperFullData> =
        io { toFullData(wallpapersCategoryDAO.searchWallpapers(searchTerm)) }

    suspend fun getSingleWallpaperById(id: String): Wallpaper =
        io { checkNotNull(wallpapersCategoryDAO.getWallpaper(id)) { "No wallpaper $id" } }

    /**
     * The category with its name in appLocalization (in English when the catalog has none there);
     * throws for an unknown category.
     */
    suspend fun getCategoryById(categoryId: String, appLocalization: String): WallpaperFullCategoryData = io {
        val name = wallpapersCategoryDAO.getCategoryName(categoryId, appLocalization, ENGLISH)
        val category = wallpapersCategoryDAO.getCategory(categoryId)
        WallpaperFullCategoryData(
            checkNotNull(name) { "No name for category $categoryId" },
            checkNotNull(category) { "No category $categoryId" }
        )
    }

    /**
     * Marks the wallpaper as favorite or clears the mark, and returns the new state.
     */
    suspend fun toggleFavorite(wallpaperId: String): Boolean = io {
        val favorite = !wallpapersCategoryDAO.isFavorite(wallpaperId)
        wallpapersCategoryDAO.insertFavorite(WallpaperFavorites(wallpaperId, favorite))
        favorite
    }

    /**
     * Despite the callers' name, emits true once the user has unlocked the category and false
     * while it is locked (SingleWallpaperFragment stores the negation as its locked flag).
     */
    fun isCategoryLocked(categoryId: String): LiveData<Boolean> =
        wallpapersCategoryDAO.isCategoryUnlocked(categoryId)

    /**
     * Emits the category's CategoryLockTypeEnum value.
     */
    fun getCategoryLockType(categoryId: String): LiveData<Int> =
        wallpapersCategoryDAO.getCategoryLockType(categoryId)

    suspend fun updateCategoryLockState(categoryId: String, lockState: Boolean) = io {
        if (lockState) {
            wallpapersCategoryDAO.deleteCategoryUnlock(categoryId)
        } else {
            wallpapersCategoryDAO.insertCategoryUnlock(WallpaperCategoryUnlock(categoryId))
        }
    }

    suspend fun replaceCatalog(categories: List<WallpaperCategory>, names: List<WallpaperCategoryName>, wallpapers: List<Wallpaper>) =
        io { wallpapersCategoryDAO.replaceCatalog(categories, names, wallpapers) }

    private fun toFullData(wallpapers: Map<Wallpaper, List<WallpaperFavorites>>) =
        wallpapers.map { (wallpaper, favorites) -> WallpaperFullData(wallpaper, favorites.firstOrNull()) }

    private suspend fun <T> io(block: () -> T): T = withContext(Dispatchers.IO) { block() }

    companion object {
        const val ENGLISH = "en"
    }
}
