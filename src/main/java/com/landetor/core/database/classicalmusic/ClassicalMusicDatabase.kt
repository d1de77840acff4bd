/*
 * Room database with the one songs table, at schema version 1 without an exported schema;
 * classicalMusicDao returns the queries that read it.
 */
package com.landetor.core.database.classicalmusic

import androidx.room.Database
import androidx.room.RoomDatabase
import com.landetor.core.database.classicalmusic.entity.Song

@Database(entities = [Song::class], version = 1, exportSchema = false)
abstract class ClassicalMusicDatabase : RoomDatabase() {
    abstract fun classicalMusicDao(): ClassicalMusicDAO
}
