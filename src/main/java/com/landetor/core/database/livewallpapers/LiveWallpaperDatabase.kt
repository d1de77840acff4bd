/*
 * Room database with the one live_wallpapers table, at schema version 1 without an exported
 * schema; liveWallpaperDao returns its DAO.
 */
package com.landetor.core.database.livewallpapers

import androidx.room.Database
import androidx.room.RoomDatabase
import com.landetor.core.database.livewallpapers.entity.LiveWallpaper

@Database(entities = [LiveWallpaper::class], version = 1, exportSchema = false)
abstract class LiveWallpaperDatabase : RoomDatabase() {
    abstract fun liveWallpaperDao(): LiveWallpaperDAO
}
