package com.landetor.core.database.livewallpapers.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A live wallpaper; only its id, the one column Room needs, as nothing here reads more of it.
 */
@Entity(tableName = "live_wallpapers")
data class LiveWallpaper(
    @PrimaryKey val id: String
)
