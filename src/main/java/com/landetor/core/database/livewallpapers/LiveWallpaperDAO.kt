package com.landetor.core.database.livewallpapers

import androidx.room.Dao

/**
 * Nothing here queries the live wallpapers yet.
 */
@Dao
interface LiveWallpaperDAO
