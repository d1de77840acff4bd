/*
 * The favorite mark of one ringtone; toggleFavorite rewrites the row for its ringtoneId and never
 * deletes it.
 */
package com.landetor.core.database.ringtones.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity(tableName = "ringtone_favorites")
data class RingtoneFavorites(
    @PrimaryKey val ringtoneId: String,
    val favorite: Boolean
) : Serializable
