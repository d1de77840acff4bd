package com.landetor.core.database.ringtones.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A ringtone the user has played at least once.
 */
@Entity(tableName = "played_ringtones")
data class PlayedRingtone(
    @PrimaryKey val id: String
)
