/*
 * Bundles one wallpaper with its favorites record, which is nullable and so may be absent.
 */
package com.landetor.core.database.wallpapers.relations

import com.landetor.core.database.wallpapers.entity.Wallpaper
import com.landetor.core.database.wallpapers.entity.WallpaperFavorites

data class WallpaperFullData(
    val wallpaper: Wallpaper,
    val wallpaperFavorites: WallpaperFavorites?
)
