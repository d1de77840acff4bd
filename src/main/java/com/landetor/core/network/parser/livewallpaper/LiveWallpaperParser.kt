package com.landetor.core.network.parser.livewallpaper

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Handed to LiveWallpaperDataProcessor; this section has no data here yet, so it parses nothing.
 */
@Singleton
class LiveWallpaperParser @Inject constructor(
    @ApplicationContext val context: Context
)
