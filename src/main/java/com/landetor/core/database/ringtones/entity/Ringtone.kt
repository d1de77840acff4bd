package com.landetor.core.database.ringtones.entity

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * One ringtone of the catalog. ringtone_url is absolute: NetworkService resolves the catalog's
 * relative paths against the catalog base URL before storing.
 */
@Entity(tableName = "ringtones")
data class Ringtone(
    @PrimaryKey val id: String,
    val categoryID: String,
    val name: String,
    val ringtone_url: String,
    val duration: String,
    val author: String,
    val author_url: String,
    val licence: String,
    val licence_url: String
) : Serializable {
    /**
     * The row number the list screens show; not stored.
     */
    @Ignore
    var listNumberIndicator: Int = 0
}
