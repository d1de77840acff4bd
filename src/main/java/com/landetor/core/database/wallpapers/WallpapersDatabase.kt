/*
 * Room database tying together the five wallpaper tables, whose one DAO serves both catalog and
 * user state.
 */
package com.landetor.core.database.wallpapers

import androidx.room.Database
import androidx.room.RoomDatabase
import com.landetor.core.database.wallpapers.entity.Wallpaper
import com.landetor.core.database.wallpapers.entity.WallpaperCategory
import com.landetor.core.database.wallpapers.entity.WallpaperCategoryName
import com.landetor.core.database.wallpapers.entity.WallpaperCategoryUnlock
import com.landetor.core.database.wallpapers.entity.WallpaperFavorites

/**
 * Version 1 with no exported schema; changing any entity needs a higher version plus a migration
 * or destructive fallback on the builder.
 */
@Database(
    entities = [WallpaperCategory::class, WallpaperCategoryName::class, Wallpaper::class,
        WallpaperFavorites::class, WallpaperCategoryUnlock::class],
    version = 1, exportSchema = false
)
abstract class WallpapersDatabase : RoomDatabase() {
    abstract fun wallpapersCategoryDao(): WallpapersCategoryDAO
}
