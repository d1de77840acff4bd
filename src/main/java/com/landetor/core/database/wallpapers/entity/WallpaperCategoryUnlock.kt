package com.landetor.core.database.wallpapers.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A wallpaper category the user has unlocked; a catalog update leaves it in place.
 */
@Entity(tableName = "unlocked_wallpaper_categories")
data class WallpaperCategoryUnlock(
    @PrimaryKey val categoryId: String
)
