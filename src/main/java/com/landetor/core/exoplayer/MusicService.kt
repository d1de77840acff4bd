/*
 * Plays ringtone previews through one shared ExoPlayer and turns its callbacks into LiveData: a
 * playback state stream, an error flag and a progress text that a count-up timer refreshes each
 * tick. The listener added at construction drives the state, the buffering flag and the timer as
 * ExoPlayer reports changes. The listener and the control methods share progressStarted and timer;
 * play, stop, onPause and STATE_ENDED clear the flag so the next STATE_READY builds a new timer.
 * Each play also records the ringtone as played and logs an analytics event off the calling
 * thread.
 */
package com.landetor.core.exoplayer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.landetor.common.ui.livedata.SingleLiveData
import com.landetor.core.database.ringtones.entity.PlayedRingtone
import com.landetor.core.database.ringtones.entity.Ringtone
import com.landetor.core.database.ringtones.repository.RingtonesRepository
import com.landetor.core.events.AppEventsHelper
import com.landetor.core.utils.CountUpTimer
import com.landetor.core.utils.Utils
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Singleton, so every injection site shares one player, one listener and the same LiveData
 * streams; it also observes the whole process lifecycle.
 */
@Singleton
class MusicService @Inject constructor(
    var exoPlayer: SimpleExoPlayer,
    var utils: Utils,
    val ringtonesRepository: RingtonesRepository,
    val appEventsHelper: AppEventsHelper,
) : LifecycleObserver {

    /**
     * Guards setExoPlayerListeners so the listener is added once; nothing here resets it, so a
     * second call does nothing.
     */
    var isPlayerInitialized = false

    /**
     * Holds the formatted duration when idle, stopped or ended, otherwise the "current / duration"
     * text built by the timer.
     */
    val playerProgress = MutableLiveData<String>()

    val playerState = SingleLiveData<ExoPlayerState>()

    val playerStateError = SingleLiveData<Boolean>()

    var timer: CountUpTimer? = null

    /**
     * Set when a timer is built for the current playback, so a repeated STATE_READY, for example
     * after buffering, does not start a second one.
     */
    var progressStarted = false

    /**
     * Exposed through isPlayerBuffering; true from STATE_BUFFERING until the next state or playing
     * change.
     */
    var isBuffering = false

    var progressWithDuration = ""
    var currentProgress = ""

    init {

        Timber.tag(MusicService::class.java.name)


        // add observer to root ProcessLifecycle
        // so we will know when app goes to background or resume
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        // Called from init, so the listener is in place before any play call can change the
        // player's state.
        setExoPlayerListeners()

    }

    private fun setExoPlayerListeners() {
        if (isPlayerInitialized) {
            return
        }

        isPlayerInitialized = true

        playerState.postValue(ExoPlayerState.Stop)

        exoPlayer.addListener(object : Player.Listener {


            override fun onPlaybackStateChanged(state: Int) {

                super.onPlaybackStateChanged(state)

                when (state) {
                    Player.STATE_IDLE -> {
                        isBuffering = false

                        // Resets the timer and shows the full duration, so an idle player displays
                        // its length instead of a stale position.
                        timer?.resetTimer()
                        playerProgress.postValue(utils.formatTime(exoPlayer.duration))

                        playerState.postValue(ExoPlayerState.Idle)

                        Timber.v("STATE_IDLE ")
                    }

                    Player.STATE_BUFFERING -> {
                        Timber.v("STATE_BUFFERING ")

                        isBuffering = true

                        playerState.postValue(ExoPlayerState.Buffering)

                    }

                    Player.STATE_READY -> {

                        isBuffering = false

                        playerState.postValue(ExoPlayerState.Ready)

                        // The timer is built only once per playback. The flag is cleared again on
                        // STATE_ENDED, play(), stop() and onPause, so the next STATE_READY after
                        // those starts a fresh timer.
                        if (progressStarted.not()) {
                            progressStarted = true

                            timer = object : CountUpTimer(exoPlayer.duration) {
                                override fun onTick(second: Int) {

                                    // onTick gives whole seconds, and formatTime takes
                                    // milliseconds, so second 7 is passed as 7000L.
                                    currentProgress = utils.formatTime((second * 1000).toLong())

                                        progressWithDuration = "$currentProgress / ${utils.formatTime(exoPlayer.duration)}"
                                        playerProgress.postValue(progressWithDuration)

                                }
                            }

                            timer?.start()
                        }

                    }

                    Player.STATE_ENDED -> {

                        // Any exception here is swallowed so that Ended is still posted
                        // afterwards.
                        try {
                            playerProgress.postValue(utils.formatTime(exoPlayer.duration))


                            progressStarted = false
                            timer?.cancel()
                        } catch (ex: Exception) {
                        }

                        playerState.postValue(ExoPlayerState.Ended)

                    }

                    else -> {
                        // Any state code outside the four handled constants is reported as Idle.
                        isBuffering = false

                        playerState.postValue(ExoPlayerState.Idle)
                    }

                }

            }


            override fun onPlayerError(error: PlaybackException) {
                super.onPlayerError(error)
                playerStateError.postValue(true)
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {

                super.onIsPlayingChanged(isPlaying)

                // Play and pause toggles arrive here rather than through onPlaybackStateChanged,
                // so these posts replace whatever state that callback posted last.
                if (isPlaying) {
                    isBuffering = false
                    playerState.postValue(ExoPlayerState.Playing)
                } else {
                    isBuffering = false
                    playerState.postValue(ExoPlayerState.Stop)
                }


            }
        })

    }

    fun play(ringtone: Ringtone) {
        // Stops the previous item and its timer first, so a new ringtone replaces whatever was
        // playing instead of queueing after it, and gets its own timer.
        exoPlayer.stop()
        progressStarted = false
        timer?.cancel()

        val mediaItem: MediaItem = MediaItem.fromUri(ringtone.ringtone_url)

        exoPlayer.setMediaItem(mediaItem)
        exoPlayer.prepare()
        exoPlayer.play()

        // log whether the ringtone was played before and remember it as played
        GlobalScope.launch {

            val playedBefore = ringtonesRepository.wasRingtonePlayed(ringtone.id)

            val categoryName = ringtonesRepository.getCategoryNameInEnglish(ringtone.categoryID)
            var categoryNameForEvent = Utils.specialCharactersRemover(categoryName)
            // Both names are cut to 40 characters after special characters are removed; a
            // 55-character name keeps its first 40.
            if (categoryNameForEvent.length > 40) {
                categoryNameForEvent = categoryNameForEvent.substring(0, 40)
            }
            var ringtoneNameForEvent = Utils.specialCharactersRemover(ringtone.name)
            if (ringtoneNameForEvent.length > 40) {
                ringtoneNameForEvent = ringtoneNameForEvent.substring(0, 40)
            }
            // A repeat play logs the next-time event and returns before the insert below, so this
            // path stores nothing.
            if (playedBefore) {
                appEventsHelper.logEvent(
                    listOf(
                        AppEventsHelper.AnalyticsType.Firebase
                    ), false,
                    "ringtone_played_next_time",
                    AppEventsHelper.ParameterObject("cat_name", categoryNameForEvent),
                    AppEventsHelper.ParameterObject("rngt_name", ringtoneNameForEvent)
                )
                return@launch
            }

            // Stored before the first-time event is logged, so the next play of this id takes the
            // branch above.
            ringtonesRepository.insertPlayedRingtone(PlayedRingtone(ringtone.id))

            appEventsHelper.logEvent(
                listOf(
                    AppEventsHelper.AnalyticsType.Firebase
                ), false,
                "ringtone_played_first_time",
                AppEventsHelper.ParameterObject("cat_name", categoryNameForEvent),
                AppEventsHelper.ParameterObject("rngt_name", ringtoneNameForEvent)
            )
        }


    }

    /**
     * Cancels the timer but leaves progressStarted set, so a STATE_READY after resuming does not
     * build a new timer.
     */
    fun pause() {
        exoPlayer.pause()
        timer?.cancel()
    }

    /**
     * Same reset as onPause, without the exception guard: the player stops, the full duration is
     * shown, the flag is cleared and the timer is cancelled.
     */
    fun stop() {
        exoPlayer.stop()
        playerProgress.postValue(utils.formatTime(exoPlayer.duration))
        progressStarted = false
        timer?.cancel()
    }

    fun release() {
        exoPlayer.release()
    }

    /**
     * Reads the player directly, so it reflects the moment of the call rather than a postValue
     * still waiting to be delivered.
     */
    fun isPlayerPlayingSound() = exoPlayer.isPlaying

    fun isPlayerBuffering() = isBuffering

    /**
     * Runs when the whole app goes to the background, stopping playback and resetting progress
     * like stop; any exception is ignored.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {

        try {
            exoPlayer.stop()
            playerProgress.postValue(utils.formatTime(exoPlayer.duration))
            progressStarted = false
            timer?.cancel()
        } catch (ex: Exception) {

        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        release()
    }

}
