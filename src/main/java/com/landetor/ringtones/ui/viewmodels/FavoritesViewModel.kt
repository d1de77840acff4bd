/*
 * Backs the favorites ringtone list. initDependencies wires the repository and music service, then
 * the favorites LiveData drives an Empty or Listed view state. Item taps become one-shot events
 * that the screen answers by calling back into playStopSounds. That method decides whether to play
 * or stop by comparing the tapped ringtone with currentRingtone and checking whether the player is
 * buffering or playing. initDependencies must run before other members are used, since it sets
 * every lateinit field read elsewhere.
 */
package com.landetor.ringtones.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.landetor.common.ui.livedata.SingleLiveData
import com.landetor.common.ui.viewstate.FavoritesViewState
import com.landetor.core.database.ringtones.entity.Ringtone
import com.landetor.core.database.ringtones.relations.RingtoneFullData
import com.landetor.core.database.ringtones.repository.RingtonesRepository
import com.landetor.core.events.AppEventsHelper
import com.landetor.core.exoplayer.ExoPlayerState
import com.landetor.core.exoplayer.MusicService
import com.landetor.core.utils.Utils
import com.landetor.ringtones.ui.interfaces.RingtoneInterfaces
import com.landetor.ringtones.ui.viewevent.RingtoneListViewEvent

import kotlinx.coroutines.launch

import timber.log.Timber

class FavoritesViewModel : ViewModel(),
    RingtoneInterfaces.RingtoneListItem {
    /**
     * One-shot UI events; postValue lets them be sent from any thread.
     */
    val event = SingleLiveData<RingtoneListViewEvent>()
    lateinit var appEventsHelper: AppEventsHelper
    lateinit var durationProgress: MutableLiveData<String>
    lateinit var exoPlayerState: MutableLiveData<ExoPlayerState>
    lateinit var exoPlayerStateError: SingleLiveData<Boolean>
    lateinit var data: LiveData<List<RingtoneFullData>>
    lateinit var state: LiveData<FavoritesViewState>
    lateinit var ringtonesRepository: RingtonesRepository
    lateinit var musicService: MusicService
    lateinit var utils: Utils
    var currentRingtone: Ringtone? = null
    override var songProgress = ""
    /**
     * Id of the last tapped ringtone; resetCurrentSongId clears it back to an empty string.
     */
    var currentRingtoneid = ""
    /**
     * When false, playStopSounds stops playback and asks the screen for a no-internet dialog
     * instead of playing.
     */
    var isOnline = true
    fun initDependencies(
        rR: RingtonesRepository,
        mS: MusicService,
        aEH: AppEventsHelper,
        u: Utils
    ) {
        ringtonesRepository = rR
        musicService = mS
        appEventsHelper = aEH
        utils = u
        data = ringtonesRepository.favorites
        durationProgress = musicService.playerProgress
        // Maps each favorites emission to a view state: an empty list gives Empty, and a list with
        // one or more items gives Listed.
        state = Transformations.map(data) {
            if (it.isEmpty()) {
                FavoritesViewState.Empty
            } else {
                FavoritesViewState.Listed
            }
        }
        exoPlayerState = musicService.playerState
        exoPlayerStateError = musicService.playerStateError
    }

    override fun isSoundPlaying(): Boolean {
        Timber.v("isSoundPlaying " + musicService.isPlayerPlayingSound())
        return musicService.isPlayerPlayingSound()
    }

    override fun isSoundLoading(): Boolean {
        Timber.v("isSoundLoading " + musicService.isPlayerBuffering())
        return musicService.isPlayerBuffering()
    }

    /**
     * Only records the id and posts an event; the actual play or stop happens when the observer
     * calls playStopSounds.
     */
    override fun playStopSoundsClicked(ringtone: Ringtone, pos: Int) {
        currentRingtoneid = ringtone.id
        event.postValue(RingtoneListViewEvent.PlayStopSound(ringtone, pos))
    }

    /**
     * Compares ringtone_url values. A different URL restarts the player with the new ringtone. The
     * same URL stops playback while it is loading or playing and starts it again otherwise, so
     * repeated taps on one item toggle it.
     */
    fun playStopSounds(ringtone: Ringtone) {
        if (!isOnline) {
            currentRingtone = ringtone
            musicService.stop()
            event.postValue(RingtoneListViewEvent.FireNoInternetDialog)
        } else if (currentRingtone?.ringtone_url != ringtone.ringtone_url) {
            musicService.stop()
            musicService.play(ringtone)
            currentRingtone = ringtone
        } else if (isSoundLoading()) {
            musicService.stop()
        } else if (isSoundPlaying()) {
            musicService.stop()
        } else {
            musicService.play(ringtone)
        }
        // Runs after every branch, so the next tap is compared against this ringtone's URL.
        currentRingtone = ringtone
    }

    fun stopPlayer() {
        musicService.stop()
    }

    override fun getCurrentSongId(): String {
        return currentRingtoneid
    }

    override fun resetCurrentSongId() {
        currentRingtoneid = ""
    }

    override fun updateFavoriteStateRingtone(ringtone: RingtoneFullData) {
        // Runs favoriteStateUpdate in viewModelScope, so the work is cancelled when the view model
        // is cleared.
        viewModelScope.launch(block = { favoriteStateUpdate(ringtone, this@FavoritesViewModel) })
    }

    /**
     * Replays the last ringtone through playStopSounds when its URL is non-empty; because the URL
     * matches, the result depends on whether the player is loading, playing or idle.
     */
    fun RetryPlayingLastUrl() {
        if (!currentRingtone?.ringtone_url?.isEmpty()!!) {
            playStopSounds(currentRingtone!!)
        }
    }

    override fun RingtoneClickToSinglePage(ringtone: RingtoneFullData) {
        event.postValue(RingtoneListViewEvent.OpenSingleRingtone(ringtone))
    }
}
