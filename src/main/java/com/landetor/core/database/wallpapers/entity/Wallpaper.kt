package com.landetor.core.database.wallpapers.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One wallpaper of the catalog; the image URLs are absolute (resolved by NetworkService).
 */
@Entity(tableName = "wallpapers")
data class Wallpaper(
    @PrimaryKey val id: String,
    val categoryId: String,
    val name: String,
    val preview_image_url: String,
    val full_image_url: String?
)
