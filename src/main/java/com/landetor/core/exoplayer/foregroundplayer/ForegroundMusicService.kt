package com.landetor.core.exoplayer.foregroundplayer

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.MutableLiveData
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.landetor.common.ui.communication.viewmodels.InterFragmentCommunicationModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Plays classical music in the background: a media browser service whose session drives the
 * injected background player over the songs of MusicSource. Besides the transport controls, the
 * service takes the commands named in the companion, as custom actions of its browser.
 */
@AndroidEntryPoint
class ForegroundMusicService : Hilt_ForegroundMusicService() {

    @Inject
    lateinit var dataSourceFactory: DefaultDataSourceFactory

    @Inject
    lateinit var exoPlayer: SimpleExoPlayer

    @Inject
    lateinit var musicSource: MusicSource

    private lateinit var mediaSession: MediaSessionCompat

    private val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    private val handler = Handler(Looper.getMainLooper())

    /** Pauses the music and asks the user whether they are still listening. */
    private val stillListeningTimeout = Runnable {
        exoPlayer.pause()
        InterFragmentCommunicationModel.fireStillListeningDialog.postValue(true)
    }

    private val playerListener = object : Player.Listener {
        override fun onEvents(player: Player, events: Player.Events) = updateSession()
    }

    override fun onCreate() {
        super.onCreate()
        currentSongDuration = MutableLiveData()
        mediaSession = MediaSessionCompat(this, TAG).apply {
            setCallback(SessionCallback())
            isActive = true
        }
        sessionToken = mediaSession.sessionToken
        exoPlayer.addListener(playerListener)
    }

    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?) =
        BrowserRoot(MEDIA_ROOT_ID, null)

    /** The songs last loaded into MusicSource. */
    override fun onLoadChildren(parentId: String, result: Result<MutableList<MediaBrowserCompat.MediaItem>>) =
        result.sendResult(musicSource.asMediaItems())

    /** The commands MusicServiceConnection.sendCommand sends. */
    override fun onCustomAction(action: String, extras: Bundle?, result: Result<Bundle>) {
        when (action) {
            PAUSE_CURRENT_SONG_PLAYBACK -> exoPlayer.pause()
            RESUME_CURRENT_SONG_PLAYBACK -> exoPlayer.play()
            START_STILL_LISTENING_TIMER -> startStillListeningTimer()
        }
        result.sendResult(null)
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacks(stillListeningTimeout)
        serviceScope.cancel()
        exoPlayer.removeListener(playerListener)
        exoPlayer.stop()
        mediaSession.release()
        currentSongDuration = null
    }

    /**
     * Loads the songs of the category extras names (CATEGORY_ID), or the favorites
     * (PLAY_FROM_FAVORITES), and plays them from the song mediaId on; the still-listening timer
     * starts with them.
     */
    private fun playFromMediaId(mediaId: String?, extras: Bundle?) {
        serviceScope.launch {
            musicSource.fetchMediaData(extras?.getBoolean(PLAY_FROM_FAVORITES) == true, extras?.getString(CATEGORY_ID))
            // The fetch has left MusicSource ready, so whenReady runs the action at once, here on
            // the main thread (a queued one would run on MusicSource's IO thread).
            musicSource.whenReady { ready ->
                if (ready) {
                    val index = musicSource.songs.indexOfFirst { it.description.mediaId == mediaId }
                    exoPlayer.setMediaSource(musicSource.asMediaSource(dataSourceFactory))
                    exoPlayer.prepare()
                    exoPlayer.seekTo(index.coerceAtLeast(0), 0)
                    exoPlayer.play()
                    startStillListeningTimer()
                }
            }
        }
    }

    private fun startStillListeningTimer() {
        handler.removeCallbacks(stillListeningTimeout)
        handler.postDelayed(stillListeningTimeout, STILL_LISTENING_TIMEOUT_MS)
    }

    /** Mirrors the player in the session: its state, position and current song. */
    private fun updateSession() {
        val state = when (exoPlayer.playbackState) {
            Player.STATE_BUFFERING -> PlaybackStateCompat.STATE_BUFFERING
            Player.STATE_READY ->
                if (exoPlayer.playWhenReady) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED
            Player.STATE_ENDED -> PlaybackStateCompat.STATE_STOPPED
            else -> PlaybackStateCompat.STATE_NONE
        }
        mediaSession.setPlaybackState(
            PlaybackStateCompat.Builder()
                .setActions(SUPPORTED_ACTIONS)
                .setState(state, exoPlayer.currentPosition, exoPlayer.playbackParameters.speed)
                .build()
        )
        mediaSession.setMetadata(musicSource.songs.getOrNull(exoPlayer.currentMediaItemIndex))
        if (exoPlayer.duration != C.TIME_UNSET) currentSongDuration?.value = exoPlayer.duration
    }

    private inner class SessionCallback : MediaSessionCompat.Callback() {
        override fun onPlay() = exoPlayer.play()

        override fun onPause() = exoPlayer.pause()

        override fun onStop() {
            handler.removeCallbacks(stillListeningTimeout)
            exoPlayer.stop()
        }

        override fun onPlayFromMediaId(mediaId: String?, extras: Bundle?) = playFromMediaId(mediaId, extras)
    }

    companion object {
        const val PAUSE_CURRENT_SONG_PLAYBACK = "PAUSE_CURRENT_SONG_PLAYBACK"
        const val RESUME_CURRENT_SONG_PLAYBACK = "RESUME_CURRENT_SONG_PLAYBACK"
        const val START_STILL_LISTENING_TIMER = "START_STILL_LISTENING_TIMER"

        /** Extras of playFromMediaId: the category to play, or true to play the favorites. */
        const val CATEGORY_ID = "CATEGORY_ID"
        const val PLAY_FROM_FAVORITES = "PLAY_FROM_FAVORITES"

        /** How long the music plays before the user is asked whether they are still listening. */
        const val STILL_LISTENING_TIMEOUT_MS = 30 * 60 * 1000L

        private const val TAG = "ForegroundMusicService"
        private const val MEDIA_ROOT_ID = "root"
        private const val SUPPORTED_ACTIONS = PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_PAUSE or
            PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_STOP or
            PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID

        /** The duration of the current song while the service runs, else null. */
        var currentSongDuration: MutableLiveData<Long>? = null
    }
}
