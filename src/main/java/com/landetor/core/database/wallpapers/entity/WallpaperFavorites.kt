/*
 * Per-wallpaper favorite flag; wallpaperId as primary key keeps one row per wallpaper, which
 * toggling overwrites.
 */
package com.landetor.core.database.wallpapers.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "wallpaper_favorites")
data class WallpaperFavorites(
    @PrimaryKey val wallpaperId: String,
    val favorite: Boolean
)
