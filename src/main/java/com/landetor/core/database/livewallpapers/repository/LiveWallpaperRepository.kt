/*
 * Keeps a context and the live wallpaper DAO; it defines no calls.
 */
package com.landetor.core.database.livewallpapers.repository

import android.content.Context
import com.landetor.core.database.livewallpapers.LiveWallpaperDAO

class LiveWallpaperRepository(
    val context: Context,
    val dao: LiveWallpaperDAO
)
