/*
 * Builds the NavDirections objects for three moves out of the search screen: to a category's
 * ringtones, to a single ringtone and to the permissions screen. Each private action class pairs a
 * fixed R.id action with a Bundle that getArguments builds on demand. Callers use only the
 * companion factories. The permissions move is handed on to SearchNavGraphDirections.
 */
package com.landetor.ringtones.ui.fragments

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import com.landetor.core.database.ringtones.relations.RingtoneFullData
import com.landetor.ringtones.R
import com.landetor.ringtones.SearchNavGraphDirections

import java.io.Serializable

class SearchFragmentDirections private constructor() {
    /**
     * The keys written here are the ones RingtonesFragmentArgs.fromBundle requires, so all five
     * must be put. Dropping or renaming one makes the receiving side throw
     * IllegalArgumentException.
     */
    private data class ActionSearchFragmentToRingtonesFragment(
        val categoryId: String,
        val categoryName: String,
        val numberofRingtones: Int,
        val categoryImageUrl: String,
        val headerBackgroundColor: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_searchFragment_to_ringtonesFragment

        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putString("categoryId", this.categoryId)
                result.putString("categoryName", this.categoryName)
                // Stored with putInt so that the getInt call in fromBundle finds an Int under this
                // key.
                result.putInt("numberofRingtones", this.numberofRingtones)
                result.putString("categoryImageUrl", this.categoryImageUrl)
                result.putString("headerBackgroundColor", this.headerBackgroundColor)
                return result
            }
    }

    private data class ActionSearchFragmentToSingleRingtoneFragment(
        val ringtoneFullData: RingtoneFullData
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_searchFragment_to_singleRingtoneFragment

        override fun getArguments(): Bundle {
                val result = Bundle()
                // This is the same class-level check used for the ringtones screen:
                // RingtoneFullData's declared interfaces fix the branch, not the instance passed
                // in.
                if (Parcelable::class.java.isAssignableFrom(RingtoneFullData::class.java)) {
                    result.putParcelable("ringtoneFullData", this.ringtoneFullData as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(RingtoneFullData::class.java)) {
                    result.putSerializable("ringtoneFullData", this.ringtoneFullData as Serializable)
                } else {
                    throw UnsupportedOperationException(RingtoneFullData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    /**
     * The factories return the NavDirections interface and hide the private data classes. Two
     * results built from equal arguments compare equal.
     */
    companion object {
        fun actionSearchFragmentToRingtonesFragment(
            categoryId: String,
            categoryName: String,
            numberofRingtones: Int,
            categoryImageUrl: String,
            headerBackgroundColor: String
        ): NavDirections = ActionSearchFragmentToRingtonesFragment(categoryId, categoryName, numberofRingtones,
                categoryImageUrl, headerBackgroundColor)

        fun actionSearchFragmentToSingleRingtoneFragment(ringtoneFullData: RingtoneFullData):
                NavDirections = ActionSearchFragmentToSingleRingtoneFragment(ringtoneFullData)

        /**
         * Hands on to SearchNavGraphDirections, whose action name ends in Search, unlike the
         * permissions action in the categories graph.
         */
        fun actionGlobalPermissionsFragmentSearch(setAsAction: String, ringtoneId: String): NavDirections =
            SearchNavGraphDirections.actionGlobalPermissionsFragmentSearch(setAsAction, ringtoneId)
    }
}
