/*
 * Builds the navigation step from the categories graph to the permissions screen, carrying the
 * set-as action and the ringtone id as string arguments.
 */
package com.landetor.ringtones

import android.os.Bundle
import androidx.navigation.NavDirections

class CategoriesNavGraphDirections private constructor() {
    private data class ActionGlobalPermissionsFragment(
        val setAsAction: String,
        val ringtoneId: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_permissionsFragment

        /**
         * Builds a fresh Bundle on each call, so a caller that changes it leaves this step's
         * arguments untouched.
         */
        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("setAsAction", this.setAsAction)
            result.putString("ringtoneId", this.ringtoneId)
            return result
        }
    }

    companion object {
        fun actionGlobalPermissionsFragment(setAsAction: String, ringtoneId: String): NavDirections =
            ActionGlobalPermissionsFragment(setAsAction, ringtoneId)
    }
}
