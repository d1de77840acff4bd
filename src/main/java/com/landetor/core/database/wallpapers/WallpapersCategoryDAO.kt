/*
 * Room queries over the wallpaper catalog (categories, localized names, wallpapers) and the user's
 * favorites and unlocked categories. replaceCatalog rewrites the catalog wholesale; favorites and
 * unlocks change row by row and outlive it. LiveData queries re-run when a table they read
 * changes, so observers see toggles and catalog updates without calling again.
 */
package com.landetor.core.database.wallpapers

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.landetor.core.database.wallpapers.entity.Wallpaper
import com.landetor.core.database.wallpapers.entity.WallpaperCategory
import com.landetor.core.database.wallpapers.entity.WallpaperCategoryName
import com.landetor.core.database.wallpapers.entity.WallpaperCategoryUnlock
import com.landetor.core.database.wallpapers.entity.WallpaperFavorites

/**
 * The wallpaper lists map each wallpaper, in catalog order, to its favorites entry (an empty list
 * when it has none); WallpapersRepository turns them into WallpaperFullData. The calls that
 * return no LiveData block, so the repository makes them off the main thread.
 */
@Dao
abstract class WallpapersCategoryDAO {
    /**
     * LEFT JOIN keeps wallpapers lacking a favorites row; rowid follows insertion, so order
     * matches the list passed to insertCatalog.
     */
    @Query("SELECT * FROM wallpapers LEFT JOIN wallpaper_favorites ON wallpaperId = id WHERE categoryId = :categoryId ORDER BY wallpapers.rowid")
    abstract fun getWallpapersByCategoryId(categoryId: String): LiveData<Map<Wallpaper, List<WallpaperFavorites>>>

    /**
     * The inner join and WHERE favorite drop wallpapers with no row or with a row toggled back to
     * false.
     */
    @Query("SELECT * FROM wallpapers JOIN wallpaper_favorites ON wallpaperId = id WHERE favorite ORDER BY wallpapers.rowid")
    abstract fun getFavorites(): LiveData<Map<Wallpaper, List<WallpaperFavorites>>>

    /**
     * Substring match; SQLite's LIKE ignores ASCII case, so 'sea' finds 'Seaside', and an empty
     * term matches every wallpaper.
     */
    @Query("SELECT * FROM wallpapers LEFT JOIN wallpaper_favorites ON wallpaperId = id WHERE name LIKE '%' || :term || '%' ORDER BY wallpapers.rowid")
    abstract fun searchWallpapers(term: String): Map<Wallpaper, List<WallpaperFavorites>>

    /**
     * Null when the id is not in the current catalog.
     */
    @Query("SELECT * FROM wallpapers WHERE id = :id")
    abstract fun getWallpaper(id: String): Wallpaper?

    @Query("SELECT EXISTS(SELECT 1 FROM wallpaper_favorites WHERE wallpaperId = :wallpaperId AND favorite)")
    abstract fun isFavorite(wallpaperId: String): Boolean

    /**
     * REPLACE overwrites the existing row for the same wallpaperId, so a wallpaper never has more
     * than one favorites row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertFavorite(wallpaperFavorites: WallpaperFavorites)

    @Query("SELECT * FROM wallpaper_categories WHERE id = :categoryId")
    abstract fun getCategory(categoryId: String): WallpaperCategory?

    /**
     * The name in locale, else the one in fallbackLocale.
     */
    @Query("SELECT * FROM wallpaper_category_names WHERE categoryId = :categoryId AND locale IN (:locale, :fallbackLocale) ORDER BY locale = :locale DESC LIMIT 1")
    abstract fun getCategoryName(categoryId: String, locale: String, fallbackLocale: String): WallpaperCategoryName?

    @Query("SELECT lock_type FROM wallpaper_categories WHERE id = :categoryId")
    abstract fun getCategoryLockType(categoryId: String): LiveData<Int>

    /**
     * Emits true while an unlock row exists, and re-emits after insertCategoryUnlock or
     * deleteCategoryUnlock.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM unlocked_wallpaper_categories WHERE categoryId = :categoryId)")
    abstract fun isCategoryUnlocked(categoryId: String): LiveData<Boolean>

    /**
     * IGNORE makes unlocking an already unlocked category a no-op instead of a constraint error.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertCategoryUnlock(categoryUnlock: WallpaperCategoryUnlock)

    @Query("DELETE FROM unlocked_wallpaper_categories WHERE categoryId = :categoryId")
    abstract fun deleteCategoryUnlock(categoryId: String)

    @Query("DELETE FROM wallpaper_categories")
    abstract fun deleteCategories()

    @Query("DELETE FROM wallpaper_category_names")
    abstract fun deleteCategoryNames()

    @Query("DELETE FROM wallpapers")
    abstract fun deleteWallpapers()

    /**
     * Default ABORT strategy: a duplicate key in any list, such as two names for the same category
     * and locale, throws.
     */
    @Insert
    abstract fun insertCatalog(categories: List<WallpaperCategory>, names: List<WallpaperCategoryName>, wallpapers: List<Wallpaper>)

    /**
     * Replaces the whole catalog in one transaction; favorites and unlocks stay.
     */
    @Transaction
    open fun replaceCatalog(categories: List<WallpaperCategory>, names: List<WallpaperCategoryName>, wallpapers: List<Wallpaper>) {
        // Deletes come first so new rows can reuse old ids; an insert failure rolls them back
        // within the transaction.
        deleteCategories()
        deleteCategoryNames()
        deleteWallpapers()
        insertCatalog(categories, names, wallpapers)
    }
}
