/*
 * Holds the repository and player dependencies for a ringtone list and implements RingtoneListItem
 * for its rows. Row taps only record the id and post an event. The screen observing event then
 * calls playStopSounds or navigates. playStopSounds chooses between stopping, playing and the
 * offline dialog from the last ringtone, the player state and the online flag.
 */
package com.landetor.ringtones.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.landetor.common.ui.livedata.SingleLiveData
import com.landetor.core.database.ringtones.entity.Ringtone
import com.landetor.core.database.ringtones.relations.RingtoneFullData
import com.landetor.core.database.ringtones.repository.RingtonesRepository
import com.landetor.core.events.AppEventsHelper
import com.landetor.core.exoplayer.ExoPlayerState
import com.landetor.core.exoplayer.MusicService
import com.landetor.core.inapp.billing.InAppHelper
import com.landetor.core.utils.Utils
import com.landetor.ringtones.ui.interfaces.RingtoneInterfaces
import com.landetor.ringtones.ui.viewevent.RingtoneListViewEvent
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The ringtones of one category with their preview player, for the ringtones and search screens.
 * initDependencies must run before any other member is used.
 */
class RingtonesViewModel : ViewModel(), RingtoneInterfaces.RingtoneListItem {
    /**
     * One-shot events for the screen: taps and the offline dialog request.
     */
    val event = SingleLiveData<RingtoneListViewEvent>()
    lateinit var ringtonesRepository: RingtonesRepository
    lateinit var musicService: MusicService
    lateinit var inAppHelper: InAppHelper
    lateinit var appEventsHelper: AppEventsHelper
    lateinit var utils: Utils
    /**
     * Points at the music service's own progress LiveData after initDependencies.
     */
    lateinit var durationProgress: MutableLiveData<String>
    override var songProgress = ""
    /**
     * The ringtone last passed to playStopSounds, null until then; its URL is compared on the next
     * call.
     */
    private var currentRingtone: Ringtone? = null
    /**
     * Set at tap time, before the event is handled; rows compare their id with it to find the
     * current one.
     */
    private var lastTappedId = ""
    /**
     * Assumed online until setOnline says otherwise.
     */
    private var online = true

    fun initDependencies(rR: RingtonesRepository, mS: MusicService, iH: InAppHelper, aEH: AppEventsHelper, u: Utils) {
        ringtonesRepository = rR
        musicService = mS
        inAppHelper = iH
        appEventsHelper = aEH
        utils = u
        // Needs musicService set above, so this line must stay after that assignment.
        durationProgress = musicService.playerProgress
    }

    fun getRingtonesByCategoryId(categoryId: String): LiveData<List<RingtoneFullData>> =
        ringtonesRepository.getRingtonesByCategoryId(categoryId)

    /**
     * A new LiveData per call, empty until the name has been read.
     */
    fun getCategoryNameInEnglish(categoryId: String): LiveData<String> = MutableLiveData<String>().also {
        viewModelScope.launch { it.value = ringtonesRepository.getCategoryNameInEnglish(categoryId) }
    }

    /** Called when the category has no ringtones stored: they come with the next catalog update. */
    fun updateDatabaseWithNewItems(items: MutableList<RingtoneFullData>) {
        Timber.w("No ringtones stored for the category yet (%d given)", items.size)
    }

    fun isUserPremium(): LiveData<Boolean> = inAppHelper.isUserPremium()

    fun getExoPlayerState(): LiveData<ExoPlayerState> = musicService.playerState

    fun getExoPlayerStateError(): LiveData<Boolean> = musicService.playerStateError

    fun getCurrentRingtoneid(): String = lastTappedId

    fun setOnline(isOnline: Boolean) {
        online = isOnline
    }

    override fun isSoundPlaying(): Boolean = musicService.isPlayerPlayingSound()

    override fun isSoundLoading(): Boolean = musicService.isPlayerBuffering()

    /**
     * Only records and forwards; playback changes when the screen calls playStopSounds.
     */
    override fun playStopSoundsClicked(ringtone: Ringtone, pos: Int) {
        lastTappedId = ringtone.id
        event.postValue(RingtoneListViewEvent.PlayStopSound(ringtone, pos))
    }

    /**
     * Offline nothing plays and the ringtone is kept for RetryPlayingLastUrl; else another ringtone
     * starts, and the same one stops while loading or playing and plays again otherwise.
     */
    fun playStopSounds(ringtone: Ringtone) {
        if (!online) {
            musicService.stop()
            event.postValue(RingtoneListViewEvent.FireNoInternetDialog)
        } else if (currentRingtone?.ringtone_url != ringtone.ringtone_url || !(isSoundLoading() || isSoundPlaying())) {
            musicService.stop()
            musicService.play(ringtone)
        } else {
            musicService.stop()
        }
        currentRingtone = ringtone
    }

    fun RetryPlayingLastUrl() {
        // Does nothing when no ringtone was ever passed to playStopSounds.
        currentRingtone?.let { playStopSounds(it) }
    }

    fun stopPlayer() {
        musicService.stop()
    }

    override fun getCurrentSongId(): String = lastTappedId

    override fun resetCurrentSongId() {
        lastTappedId = ""
    }

    override fun updateFavoriteStateRingtone(ringtone: RingtoneFullData) {
        // Runs in viewModelScope, so it is cancelled if the view model is cleared first.
        viewModelScope.launch { ringtonesRepository.toggleFavorite(ringtone.ringtone.id) }
    }

    override fun RingtoneClickToSinglePage(ringtone: RingtoneFullData) {
        event.postValue(RingtoneListViewEvent.OpenSingleRingtone(ringtone))
    }
}
