package com.landetor.core.database.ringtones.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A ringtone category. lock_type holds a CategoryLockTypeEnum value; it and is_featured start as
 * FREE and false with every catalog update and are then set from remote config.
 */
@Entity(tableName = "categories")
data class Category(
    @PrimaryKey val id: String,
    val image_url: String,
    val number_of_ringtones: Int,
    val sorting_order: Int,
    val lock_type: Int,
    val is_featured: Boolean
)
