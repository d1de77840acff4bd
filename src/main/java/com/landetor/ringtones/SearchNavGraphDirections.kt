/*
 * Builds the navigation step from the search graph to the permissions screen, carrying the set-as
 * action and the ringtone id as string arguments.
 */
package com.landetor.ringtones

import android.os.Bundle
import androidx.navigation.NavDirections

class SearchNavGraphDirections private constructor() {
    private data class ActionGlobalPermissionsFragmentSearch(
        val setAsAction: String,
        val ringtoneId: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_permissionsFragmentSearch

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("setAsAction", this.setAsAction)
            result.putString("ringtoneId", this.ringtoneId)
            return result
        }
    }

    companion object {
        /**
         * Returned as NavDirections, so callers see only the action id and the arguments Bundle.
         */
        fun actionGlobalPermissionsFragmentSearch(setAsAction: String, ringtoneId: String): NavDirections =
            ActionGlobalPermissionsFragmentSearch(setAsAction, ringtoneId)
    }
}
