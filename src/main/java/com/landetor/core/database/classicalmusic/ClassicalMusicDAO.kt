package com.landetor.core.database.classicalmusic

import androidx.room.Dao
import androidx.room.Query
import com.landetor.core.ui.model.classicalmusic.data.SongItem

/**
 * Songs are listed in the order they were inserted in. The calls block, so
 * ClassicalMusicRepository makes them off the main thread.
 */
@Dao
interface ClassicalMusicDAO {
    @Query("SELECT id, name, compositor, song_url, image_url FROM songs WHERE categoryId = :catId ORDER BY rowid")
    fun getSongsByCatId(catId: String): List<SongItem>

    @Query("SELECT id, name, compositor, song_url, image_url FROM songs WHERE favorite ORDER BY rowid")
    fun getFavoriteSongs(): List<SongItem>
}
