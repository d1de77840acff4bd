/*
 * Builds navigation actions for the single ringtone screen. One leads to a premium dialog and
 * packs a category name and image URL as strings. The other forwards to the graph-wide permissions
 * action.
 */
package com.landetor.ringtones.ui.fragments

import android.os.Bundle
import androidx.navigation.NavDirections
import com.landetor.ringtones.CategoriesNavGraphDirections
import com.landetor.ringtones.R

/**
 * The private constructor leaves the companion factories as the only entry points.
 */
class SingleRingtoneFragmentDirections private constructor() {
    private data class ActionSingleRingtoneFragmentToDialogGoPremium2(
        val categoryname: String,
        val categoryImageurl: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_singleRingtoneFragment_to_dialogGoPremium2

        /**
         * Creates a new Bundle on each call, keyed by the property names.
         */
        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("categoryname", this.categoryname)
            result.putString("categoryImageurl", this.categoryImageurl)
            return result
        }
    }

    companion object {
        fun actionSingleRingtoneFragmentToDialogGoPremium2(categoryname: String, categoryImageurl: String): NavDirections =
                ActionSingleRingtoneFragmentToDialogGoPremium2(categoryname, categoryImageurl)

        /**
         * Delegates to CategoriesNavGraphDirections so the global action is reachable from this
         * screen's directions.
         */
        fun actionGlobalPermissionsFragment(setAsAction: String, ringtoneId: String): NavDirections =
                CategoriesNavGraphDirections.actionGlobalPermissionsFragment(setAsAction, ringtoneId)
    }
}
