package com.landetor.core.database.wallpapers.relations

import com.landetor.core.database.wallpapers.entity.WallpaperCategory
import com.landetor.core.database.wallpapers.entity.WallpaperCategoryName

/**
 * Orders by category.sorting_order, ascending; compareTo never returns 0, so equal orders compare
 * as 1.
 */
data class WallpaperFullCategoryData(
    val catName: WallpaperCategoryName,
    val category: WallpaperCategory
) : Comparable<WallpaperFullCategoryData> {
    override fun compareTo(other: WallpaperFullCategoryData) =
        if (category.sorting_order >= other.category.sorting_order) 1 else -1
}
