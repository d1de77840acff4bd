package com.landetor.ringtones.ui.interfaces

import com.landetor.core.database.ringtones.entity.Ringtone
import com.landetor.core.database.ringtones.relations.RingtoneFullData

interface RingtoneInterfaces {
    /**
     * What a ringtone list (RingtonesListAdapter) asks of its screen's view model: the playback
     * state of the rows and the taps on them.
     */
    interface RingtoneListItem {
        /** The progress text of the ringtone playing now, shown in its row. */
        var songProgress: String

        fun isSoundPlaying(): Boolean

        fun isSoundLoading(): Boolean

        fun playStopSoundsClicked(ringtone: Ringtone, pos: Int)

        /** The id of the ringtone last tapped to play, "" when none. */
        fun getCurrentSongId(): String

        fun resetCurrentSongId()

        fun updateFavoriteStateRingtone(ringtone: RingtoneFullData)

        fun RingtoneClickToSinglePage(ringtone: RingtoneFullData)
    }
}
