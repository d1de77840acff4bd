/*
 * A row of the songs table: the DAO filters on categoryId and favorite, and reads id, name,
 * compositor and the two URLs into SongItem.
 */
package com.landetor.core.database.classicalmusic.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "songs")
data class Song(
    @PrimaryKey val id: String,
    val categoryId: String,
    val name: String,
    val compositor: String,
    val song_url: String,
    val image_url: String,
    val favorite: Boolean
)
