package com.landetor.core.exoplayer.foregroundplayer

import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.MutableLiveData

/**
 * The app's side of ForegroundMusicService: a media browser that connects at once, the session's
 * playback state and current song, and its controls once connected.
 */
class MusicServiceConnection(context: Context) {

    val playbackState = MutableLiveData<PlaybackStateCompat?>()

    val nowPlaying = MutableLiveData<MediaMetadataCompat?>()

    /** Null until the browser is connected. */
    var transportController: MediaControllerCompat.TransportControls? = null
        private set

    /** Held here: the controller reaches its callback only through a weak reference. */
    private var mediaController: MediaControllerCompat? = null

    private val mediaBrowser = MediaBrowserCompat(
        context,
        ComponentName(context, ForegroundMusicService::class.java),
        ConnectionCallback(context),
        null
    ).apply { connect() }

    /**
     * Sends one of ForegroundMusicService's commands to it, as a custom action of the browser.
     * Returns false, having sent nothing, while not connected.
     */
    fun sendCommand(command: String, parameters: Bundle?): Boolean {
        if (!mediaBrowser.isConnected) return false
        mediaBrowser.sendCustomAction(command, parameters, null)
        return true
    }

    private inner class ConnectionCallback(private val context: Context) : MediaBrowserCompat.ConnectionCallback() {
        override fun onConnected() {
            mediaController = MediaControllerCompat(context, mediaBrowser.sessionToken).apply {
                registerCallback(ControllerCallback())
            }
            transportController = mediaController?.transportControls
        }

        override fun onConnectionSuspended() = disconnected()

        override fun onConnectionFailed() = disconnected()
    }

    private inner class ControllerCallback : MediaControllerCompat.Callback() {
        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) = playbackState.postValue(state)

        override fun onMetadataChanged(metadata: MediaMetadataCompat?) = nowPlaying.postValue(metadata)

        override fun onSessionDestroyed() = disconnected()
    }

    private fun disconnected() {
        mediaController = null
        transportController = null
    }
}
