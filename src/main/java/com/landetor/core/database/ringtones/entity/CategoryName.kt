package com.landetor.core.database.ringtones.entity

import androidx.room.Entity

/**
 * The name of a category in one locale.
 */
@Entity(tableName = "category_names", primaryKeys = ["categoryId", "locale"])
data class CategoryName(
    val categoryId: String,
    val locale: String,
    val catName: String
)
