/*
 * Pairs a wallpaper category with its name record and lets lists of these pairs be sorted
 * directly.
 */
package com.landetor.core.database.wallpapers.relations

import com.landetor.core.database.wallpapers.entity.WallpaperCategory
import com.landetor.core.database.wallpapers.entity.WallpaperCategoryName

/**
 * Orders by category.sorting_order, ascending.
 */
data class WallpaperFullCategoryData(
    val catName: WallpaperCategoryName,
    val category: WallpaperCategory
) : Comparable<WallpaperFullCategoryData> {
    /**
     * Returns a negative, zero or positive Int; sorting_order 2 against 5 gives a negative result,
     * so 2 comes first.
     */
    override fun compareTo(other: WallpaperFullCategoryData) =
        category.sorting_order.compareTo(other.category.sorting_order)
}
