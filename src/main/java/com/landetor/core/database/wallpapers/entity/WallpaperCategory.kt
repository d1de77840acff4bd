package com.landetor.core.database.wallpapers.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A wallpaper category; lock_type holds a CategoryLockTypeEnum value.
 */
@Entity(tableName = "wallpaper_categories")
data class WallpaperCategory(
    @PrimaryKey val id: String,
    val image_url: String,
    val number_of_wallpapers: Int,
    val sorting_order: Int,
    val lock_type: Int
)
