/*
 * Builds the navigation directions used from the favorites screen: one local action that carries a
 * RingtoneFullData argument, and one global action passed on to the nav graph's own directions.
 * The private constructor leaves the companion factories as the only entry points, and they return
 * the plain NavDirections interface.
 */
package com.landetor.ringtones.ui.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.landetor.core.database.ringtones.relations.RingtoneFullData
import com.landetor.ringtones.FavoritesFragmentsNavGraphDirections
import com.landetor.ringtones.R
import java.io.Serializable

class FavoritesFragmentDirections private constructor() {
  /**
   * As a data class, two instances with equal ringtoneFullData compare equal.
   */
  private data class ActionFavoritesFragmentToSingleRingtoneFragment2(
    val ringtoneFullData: RingtoneFullData
  ) : NavDirections {
    override fun getActionId(): Int =
      R.id.action_favoritesFragment_to_singleRingtoneFragment2

    override fun getArguments(): Bundle {
        val result = Bundle()
        // Parcelable is tried before Serializable, both under the "ringtoneFullData" key. If the
        // type is neither, the exception is raised only when arguments are requested, not when the
        // action is built.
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

  companion object {
    /**
     * Lets callers reach the global permissions action through this class, passing setAsAction
     * through unchanged.
     */
    fun actionGlobalPermissionsFragmentFavorites(setAsAction: String):
        NavDirections =
        FavoritesFragmentsNavGraphDirections.actionGlobalPermissionsFragmentFavorites(setAsAction)

    fun actionFavoritesFragmentToSingleRingtoneFragment2(ringtoneFullData: RingtoneFullData):
        NavDirections = ActionFavoritesFragmentToSingleRingtoneFragment2(ringtoneFullData)
  }
}
