/*
 * Plays a looping video from a URL into a given PlayerView through a shared ExoPlayer and mirrors
 * the player's callbacks into one state stream. The listener added at construction maps
 * playback-state and is-playing changes to ExoPlayerState values, and errors go into the same
 * stream as Error. play stops the current item, attaches the view again, sets scaling and repeat,
 * then loads and starts the new URL.
 */
package com.landetor.core.exoplayer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.landetor.common.ui.livedata.SingleLiveData
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class VideoService @Inject constructor(
    var exoPlayer: SimpleExoPlayer,
) : LifecycleObserver {

    val playerState = SingleLiveData<ExoPlayerState>()

    init {

        Timber.tag(VideoService::class.java.name)

        Timber.v( "init called")

        // add observer to root ProcessLifecycle
        // so we will know when app goes to background or resume
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        setExoPlayerListeners()

    }

    private fun setExoPlayerListeners() {
        exoPlayer.addListener(object : Player.Listener {


            override fun onPlaybackStateChanged(state: Int) {

                super.onPlaybackStateChanged(state)



                when (state) {
                    Player.STATE_IDLE -> {
                        playerState.postValue(ExoPlayerState.Idle)
                    }

                    Player.STATE_BUFFERING -> {
                        playerState.postValue(ExoPlayerState.Buffering)
                    }

                    Player.STATE_READY -> {
                        playerState.postValue(ExoPlayerState.Ready)
                    }

                    // Nothing is posted; with REPEAT_MODE_ALL set in play, a single item restarts
                    // instead of ending.
                    Player.STATE_ENDED -> {
                    }

                    else -> {
                        playerState.postValue(ExoPlayerState.Idle)
                    }

                }

            }


            // Errors share the stream with the normal states rather than using a separate flag.
            override fun onPlayerError(error: PlaybackException) {
                super.onPlayerError(error)
                playerState.postValue(ExoPlayerState.Error)
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {

                super.onIsPlayingChanged(isPlaying)

                if (isPlaying) {
                    playerState.postValue(ExoPlayerState.Playing)
                } else {
                    playerState.postValue(ExoPlayerState.Stop)
                }


            }
        })
    }

    fun play(videoUrl: String, playerView: PlayerView) {
        val mediaItem: MediaItem = MediaItem.fromUri(videoUrl)

        exoPlayer.stop()
        // Clearing first means the next assignment is not a repeat of the same player, so the view
        // attaches again even when it already showed this player.
        playerView.player = null
        playerView.player = exoPlayer
        // Together these fill the whole view: the player crops the video to its surface and the
        // view uses the fill resize mode.
        exoPlayer.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
        playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL
        exoPlayer.repeatMode = Player.REPEAT_MODE_ALL
        exoPlayer.setMediaItem(mediaItem)
        exoPlayer.prepare()
        exoPlayer.play()
    }

    fun release() {
        exoPlayer.release()
    }

     /**
      * Releases the player when the process lifecycle reports destroy.
      */
     @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
         release()
     }

}
