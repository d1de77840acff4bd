package com.landetor.core.database.wallpapers.entity

import androidx.room.Entity

/**
 * The name of a wallpaper category in one locale.
 */
@Entity(tableName = "wallpaper_category_names", primaryKeys = ["categoryId", "locale"])
data class WallpaperCategoryName(
    val categoryId: String,
    val locale: String,
    val catName: String
)
