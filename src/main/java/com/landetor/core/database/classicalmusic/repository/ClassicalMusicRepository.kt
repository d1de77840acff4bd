/*
 * Wraps the blocking song queries in suspend calls that switch to the IO dispatcher, so a caller
 * on the main thread can await the favorite songs or one category's songs, both in insertion
 * order.
 */
package com.landetor.core.database.classicalmusic.repository

import android.content.Context
import com.landetor.core.database.classicalmusic.ClassicalMusicDAO
import com.landetor.core.ui.model.classicalmusic.data.SongItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ClassicalMusicRepository(
    val context: Context,
    val classicalMusicDAO: ClassicalMusicDAO
) {
    suspend fun getAllCurrentFavoritesList(): List<SongItem> =
        withContext(Dispatchers.IO) { classicalMusicDAO.getFavoriteSongs() }

    suspend fun getAllCurrentSongsByCatId(catId: String): List<SongItem> =
        withContext(Dispatchers.IO) { classicalMusicDAO.getSongsByCatId(catId) }
}
