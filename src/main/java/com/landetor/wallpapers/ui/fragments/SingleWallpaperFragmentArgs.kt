/*
 * Carries the single wallpaper screen's four arguments to and from a Bundle, under keys named like
 * the properties. toBundle writes all four. fromBundle reads them in declaration order and throws
 * IllegalArgumentException at the first key that is absent or whose string value is null.
 */
package com.landetor.wallpapers.ui.fragments

import android.os.Bundle

import androidx.navigation.NavArgs

/**
 * Arguments for the single wallpaper screen. All four are required and have no default, so a
 * bundle missing any key is rejected.
 */
data class SingleWallpaperFragmentArgs(
    val categoryId: String,
    val singleWallpaperType: Int,
    val wallpaperId: String,
    val lastSearchTerm: String
) : NavArgs {
    /**
     * A round trip through fromBundle gives back an equal data object, because the keys and types
     * match on both sides.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("categoryId", this.categoryId)
        result.putInt("singleWallpaperType", this.singleWallpaperType)
        result.putString("wallpaperId", this.wallpaperId)
        result.putString("lastSearchTerm", this.lastSearchTerm)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SingleWallpaperFragmentArgs {
            // The class loader is set before any read, so the bundle unparcels with this module's
            // classes.
            bundle.classLoader = SingleWallpaperFragmentArgs::class.java.classLoader
            val __categoryId : String
            if (bundle.containsKey("categoryId")) {
                // A key present with a null value passes containsKey but fails here.
                __categoryId = bundle.getString("categoryId")
                        ?: throw IllegalArgumentException("Argument \"categoryId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"categoryId\" is missing and does not have an android:defaultValue")
            }
            val __singleWallpaperType : Int
            if (bundle.containsKey("singleWallpaperType")) {
                // An int cannot be null, so only a missing key is rejected. getInt yields 0 if the
                // key holds another type.
                __singleWallpaperType = bundle.getInt("singleWallpaperType")
            } else {
                throw IllegalArgumentException("Required argument \"singleWallpaperType\" is missing and does not have an android:defaultValue")
            }
            val __wallpaperId : String
            if (bundle.containsKey("wallpaperId")) {
                __wallpaperId = bundle.getString("wallpaperId")
                        ?: throw IllegalArgumentException("Argument \"wallpaperId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"wallpaperId\" is missing and does not have an android:defaultValue")
            }
            val __lastSearchTerm : String
            if (bundle.containsKey("lastSearchTerm")) {
                __lastSearchTerm = bundle.getString("lastSearchTerm")
                        ?: throw IllegalArgumentException("Argument \"lastSearchTerm\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"lastSearchTerm\" is missing and does not have an android:defaultValue")
            }
            return SingleWallpaperFragmentArgs(__categoryId, __singleWallpaperType, __wallpaperId, __lastSearchTerm)
        }
    }
}
