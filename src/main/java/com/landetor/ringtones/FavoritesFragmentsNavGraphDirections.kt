/*
 * Builds the navigation step from the favorites graph to its permissions screen, carrying only the
 * set-as action as a string argument.
 */
package com.landetor.ringtones

import android.os.Bundle
import androidx.navigation.NavDirections

class FavoritesFragmentsNavGraphDirections private constructor() {
    /**
     * As a data class, two steps with the same action compare equal.
     */
    private data class ActionGlobalPermissionsFragmentFavorites(
        val setAsAction: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_permissionsFragmentFavorites

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("setAsAction", this.setAsAction)
            return result
        }
    }

    companion object {
        fun actionGlobalPermissionsFragmentFavorites(setAsAction: String): NavDirections =
            ActionGlobalPermissionsFragmentFavorites(setAsAction)
    }
}
