/*
 * Fills one ringtone row from a RingtoneFullData and the list's RingtoneListItem. Playback state
 * is global, so bind first decides by id whether this row is the current one, and shows playing,
 * buffering or progress only for that row. Clicks are set again on each bind and go back to the
 * item.
 */
package com.landetor.ringtones.ui.adapter.holder

import android.view.View
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.landetor.core.database.ringtones.relations.RingtoneFullData
import com.landetor.ringtones.R
import com.landetor.ringtones.ui.interfaces.RingtoneInterfaces

/**
 * A ringtone row: number, name, duration (the progress once it is played), play/stop button (a
 * spinner while loading) and favorite mark.
 */
class RingtoneViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val number: TextView = view.findViewById(R.id.ringtoneNumber)
    private val name: TextView = view.findViewById(R.id.ringtoneName)
    private val duration: TextView = view.findViewById(R.id.ringtoneDuration)
    private val playBtn: ImageButton = view.findViewById(R.id.rowPlayBtn)
    private val loading: View = view.findViewById(R.id.rowProgress)
    private val favorite: CheckBox = view.findViewById(R.id.favoriteBtn)

    fun bind(data: RingtoneFullData, item: RingtoneInterfaces.RingtoneListItem) {
        val ringtone = data.ringtone
        val current = item.getCurrentSongId() == ringtone.id
        // Both are false for any other row, whatever the player is doing.
        val playing = current && item.isSoundPlaying()
        val buffering = current && item.isSoundLoading()
        number.text = ringtone.listNumberIndicator.toString()
        name.text = ringtone.name
        // An empty progress falls back to the stored duration, so the row shows the duration until
        // some progress text exists.
        duration.text = if (current && item.songProgress.isNotEmpty()) item.songProgress else ringtone.duration
        playBtn.setImageResource(if (playing) com.landetor.core.R.drawable.ic_single_ringtone_stop else com.landetor.core.R.drawable.ic_single_ringtone_play)
        // INVISIBLE keeps the button's space while the spinner shows; the spinner is GONE
        // otherwise.
        playBtn.visibility = if (buffering) View.INVISIBLE else View.VISIBLE
        loading.visibility = if (buffering) View.VISIBLE else View.GONE
        // A missing favorites record counts as not favorite.
        favorite.isChecked = data.ringtoneFavorites?.favorite == true
        itemView.setOnClickListener { item.RingtoneClickToSinglePage(data) }
        // The position is read at click time, not bind time, so it follows later moves of the row.
        playBtn.setOnClickListener { item.playStopSoundsClicked(ringtone, bindingAdapterPosition) }
        favorite.setOnClickListener { item.updateFavoriteStateRingtone(data) }
    }
}
