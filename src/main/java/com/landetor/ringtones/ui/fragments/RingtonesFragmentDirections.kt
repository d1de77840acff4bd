/*
 * Builds the NavDirections objects for three moves out of the ringtones screen: to a single
 * ringtone, to the premium dialog and to the permissions screen. Each private action class pairs a
 * fixed R.id action with a Bundle that getArguments builds on demand. Callers see only the
 * companion factories, which return the NavDirections interface. The permissions move is handed on
 * to CategoriesNavGraphDirections.
 */
package com.landetor.ringtones.ui.fragments

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import com.landetor.core.database.ringtones.relations.RingtoneFullData
import com.landetor.ringtones.CategoriesNavGraphDirections
import com.landetor.ringtones.R

import java.io.Serializable

/**
 * The private constructor leaves the companion factories as the only way in.
 */
class RingtonesFragmentDirections private constructor() {
    private data class ActionRingtonesFragmentToSingleRingtoneFragment(
        val ringtoneFullData: RingtoneFullData
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_ringtonesFragment_to_singleRingtoneFragment

        override fun getArguments(): Bundle {
                val result = Bundle()
                // The check runs on the declared class, not on the instance, so every call takes
                // the same branch. Parcelable wins when both interfaces are implemented, and each
                // cast matches its branch's check.
                if (Parcelable::class.java.isAssignableFrom(RingtoneFullData::class.java)) {
                    result.putParcelable("ringtoneFullData", this.ringtoneFullData as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(RingtoneFullData::class.java)) {
                    result.putSerializable("ringtoneFullData", this.ringtoneFullData as Serializable)
                } else {
                    // Thrown from getArguments, so the failure appears when navigation reads the
                    // arguments, not when the direction object is built.
                    throw UnsupportedOperationException(RingtoneFullData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    private data class ActionRingtonesFragmentToDialogGoPremium22(
        val categoryname: String,
        val categoryImageurl: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_ringtonesFragment_to_dialogGoPremium22

        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putString("categoryname", this.categoryname)
                result.putString("categoryImageurl", this.categoryImageurl)
                return result
            }
    }

    companion object {
        fun actionRingtonesFragmentToSingleRingtoneFragment(ringtoneFullData: RingtoneFullData):
                NavDirections =
            ActionRingtonesFragmentToSingleRingtoneFragment(ringtoneFullData)

        fun actionRingtonesFragmentToDialogGoPremium22(
            categoryname: String,
            categoryImageurl: String
        ): NavDirections = ActionRingtonesFragmentToDialogGoPremium22(categoryname, categoryImageurl)

        /**
         * Takes the same two arguments as
         * CategoriesNavGraphDirections.actionGlobalPermissionsFragment, which makes that
         * graph-wide action reachable from this screen's directions.
         */
        fun actionGlobalPermissionsFragment(setAsAction: String, ringtoneId: String): NavDirections =
            CategoriesNavGraphDirections.actionGlobalPermissionsFragment(setAsAction, ringtoneId)
    }
}
