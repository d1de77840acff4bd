/*
 * Carries the five values a ringtones screen receives through Navigation, and converts them to and
 * from a Bundle. toBundle writes each property under a string key, and fromBundle reads the same
 * keys back into a new instance. fromBundle throws IllegalArgumentException when a key is absent
 * or a string value is null. The keys must stay identical in both methods and in any code that
 * fills the bundle, such as the search screen's action to this screen.
 */
package com.landetor.ringtones.ui.fragments

import android.os.Bundle

import androidx.navigation.NavArgs

/**
 * Property names match the Bundle keys exactly, including the lowercase "of" in numberofRingtones;
 * renaming a property does not rename its key.
 */
data class RingtonesFragmentArgs(
    val categoryId: String,
    val categoryName: String,
    val numberofRingtones: Int,
    val categoryImageUrl: String,
    val headerBackgroundColor: String
) : NavArgs {
    /**
     * Returns a new Bundle on each call, with the strings stored by putString and the count by
     * putInt, so the value types match what fromBundle reads back.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("categoryId", this.categoryId)
        result.putString("categoryName", this.categoryName)
        result.putInt("numberofRingtones", this.numberofRingtones)
        result.putString("categoryImageUrl", this.categoryImageUrl)
        result.putString("headerBackgroundColor", this.headerBackgroundColor)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RingtonesFragmentArgs {
            // Sets the loader the Bundle uses when it unparcels its contents, before any key is
            // read.
            bundle.classLoader = RingtonesFragmentArgs::class.java.classLoader
            val __categoryId : String
            // A key that is present but holds null is rejected separately from an absent key, so
            // each failure gives its own message.
            if (bundle.containsKey("categoryId")) {
                __categoryId = bundle.getString("categoryId")
                        ?: throw IllegalArgumentException("Argument \"categoryId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"categoryId\" is missing and does not have an android:defaultValue")
            }
            val __categoryName : String
            if (bundle.containsKey("categoryName")) {
                __categoryName = bundle.getString("categoryName")
                        ?: throw IllegalArgumentException("Argument \"categoryName\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"categoryName\" is missing and does not have an android:defaultValue")
            }
            val __numberofRingtones : Int
            // containsKey is checked first because getInt returns 0 for a missing key; without the
            // check, an absent count would silently become 0 instead of throwing.
            if (bundle.containsKey("numberofRingtones")) {
                __numberofRingtones = bundle.getInt("numberofRingtones")
            } else {
                throw IllegalArgumentException("Required argument \"numberofRingtones\" is missing and does not have an android:defaultValue")
            }
            val __categoryImageUrl : String
            if (bundle.containsKey("categoryImageUrl")) {
                __categoryImageUrl = bundle.getString("categoryImageUrl")
                        ?: throw IllegalArgumentException("Argument \"categoryImageUrl\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"categoryImageUrl\" is missing and does not have an android:defaultValue")
            }
            val __headerBackgroundColor : String
            if (bundle.containsKey("headerBackgroundColor")) {
                __headerBackgroundColor = bundle.getString("headerBackgroundColor")
                        ?: throw IllegalArgumentException("Argument \"headerBackgroundColor\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"headerBackgroundColor\" is missing and does not have an android:defaultValue")
            }
            // Reached only when all five keys passed their checks; the arguments are given in
            // constructor order.
            return RingtonesFragmentArgs(__categoryId, __categoryName, __numberofRingtones, __categoryImageUrl, __headerBackgroundColor)
        }
    }
}
