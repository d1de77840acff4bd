/*
 * Moves one RingtoneFullData argument to and from a Bundle under the key "ringtoneFullData" for
 * navigation. toBundle and fromBundle must use the same key and storage form. fromBundle throws
 * IllegalArgumentException when the key is absent or its value is null.
 */
package com.landetor.ringtones.ui.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.landetor.core.database.ringtones.relations.RingtoneFullData
import java.io.Serializable

data class SingleRingtoneFragmentArgs(
    val ringtoneFullData: RingtoneFullData
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The type check runs at runtime on the class. Parcelable wins when both interfaces apply,
        // then Serializable, and any other type makes the call throw.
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

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SingleRingtoneFragmentArgs {
            // Uses this class's loader so the bundle can rebuild the app's own Parcelable or
            // Serializable type when reading it.
            bundle.classLoader = SingleRingtoneFragmentArgs::class.java.classLoader

            val __ringtoneFullData : RingtoneFullData?
            if (bundle.containsKey("ringtoneFullData")) {
                if (Parcelable::class.java.isAssignableFrom(RingtoneFullData::class.java) ||
                   Serializable::class.java.isAssignableFrom(RingtoneFullData::class.java)) {
                    // bundle.get returns whichever form toBundle stored, so one cast covers both
                    // cases.
                    __ringtoneFullData = bundle.get("ringtoneFullData") as RingtoneFullData?
                } else {
                    throw UnsupportedOperationException(RingtoneFullData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected just like a missing key.
                if (__ringtoneFullData == null) {
                    throw IllegalArgumentException("Argument \"ringtoneFullData\" is marked as non-null "
                            + "but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"ringtoneFullData\" is missing "
                        + "and does not have an android:defaultValue")
            }
            return SingleRingtoneFragmentArgs(__ringtoneFullData)
        }
    }
}
