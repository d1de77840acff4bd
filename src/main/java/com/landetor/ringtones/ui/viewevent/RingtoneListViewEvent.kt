/*
 * Describes list screen events: start or stop a ringtone's sound at a list position, show the
 * no-internet dialog, or open one ringtone with its full data.
 */
package com.landetor.ringtones.ui.viewevent

import com.landetor.core.database.ringtones.entity.Ringtone
import com.landetor.core.database.ringtones.relations.RingtoneFullData

sealed class RingtoneListViewEvent {
    data class PlayStopSound(val ringtone : Ringtone,
                             val position: Int) : RingtoneListViewEvent()

    object FireNoInternetDialog : RingtoneListViewEvent()

    data class OpenSingleRingtone(val ringtoneFullData: RingtoneFullData)
        : RingtoneListViewEvent()
}
