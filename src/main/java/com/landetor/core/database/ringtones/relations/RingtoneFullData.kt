package com.landetor.core.database.ringtones.relations

import androidx.room.Embedded
import androidx.room.Relation
import com.landetor.core.database.ringtones.entity.Ringtone
import com.landetor.core.database.ringtones.entity.RingtoneFavorites
import java.io.Serializable

/**
 * A ringtone with its favorites entry, which is null until the user first marks it. Serializable,
 * so the navigation arguments can carry it.
 */
data class RingtoneFullData(
    @Embedded val ringtone: Ringtone,
    @Relation(parentColumn = "id", entityColumn = "ringtoneId")
    val ringtoneFavorites: RingtoneFavorites?
) : Serializable
