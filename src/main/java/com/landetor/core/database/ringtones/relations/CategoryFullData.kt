package com.landetor.core.database.ringtones.relations

import com.landetor.core.database.ringtones.entity.Category
import com.landetor.core.database.ringtones.entity.CategoryName

/**
 * A category with its name in one locale.
 */
data class CategoryFullData(
    val catName: CategoryName,
    val category: Category
)
