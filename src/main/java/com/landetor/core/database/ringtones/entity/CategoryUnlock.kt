package com.landetor.core.database.ringtones.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A category the user has unlocked (by a rewarded video). Kept apart from the catalog, so a
 * catalog update leaves it in place.
 */
@Entity(tableName = "unlocked_categories")
data class CategoryUnlock(
    @PrimaryKey val categoryId: String
)
