/*
 * Loads songs from a repository, from either the favorites list or one category, on the IO
 * dispatcher and turns each into MediaMetadataCompat stored in songs. asMediaSource and
 * asMediaItems both read songs, so they return empty results until fetchMediaData has finished
 * once. A small state machine, guarded by the listener list, lets callers of whenReady queue a
 * callback until loading reaches initialized or error, or run it at once if loading is already
 * done.
 */
package com.landetor.core.exoplayer.foregroundplayer

import android.content.Context
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat

import com.landetor.core.database.classicalmusic.repository.ClassicalMusicRepository
import com.landetor.core.ui.model.classicalmusic.data.SongItem
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MusicSource(
    val context: Context,
    val classicalMusicRepository: ClassicalMusicRepository
) {
    /**
     * Replaced as a whole at the end of each fetch, so readers see either the old list or the new
     * one and never a half-built list.
     */
    var songs = emptyList<MediaMetadataCompat>()

    suspend fun fetchMediaData(playFromfavorites: Boolean, catId: String?) =
        withContext(Dispatchers.IO) {
            // Until this fetch ends, whenReady queues its callers, as it does before the first.
            setState(State.STATE_INITIALIZING)
            Dispatchers.IO
            val songsList = ArrayList<SongItem>()
            // When playFromfavorites is false and catId is null, songsList stays empty, songs
            // becomes empty and the state still moves to initialized.
            if (!playFromfavorites) {
                catId?.let {
                    songsList.addAll(getAllSongsFromCategory(it))
                }
            } else {
                songsList.addAll(getAllSongsFromFavorites())
            }

            // The name fills both title keys, and the compositor fills artist, subtitle and
            // description. song_url becomes the media URI that asMediaSource plays, and image_url
            // fills both the icon and the album-art keys.
            val res = songsList.map { song ->
                MediaMetadataCompat.Builder()
                    .putString(MediaMetadataCompat.METADATA_KEY_TITLE, song.name)
                    .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, song.name)
                    .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, song.compositor)
                    .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, song.compositor)
                    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, song.id)
                    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, song.song_url)
                    .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, song.image_url)
                    .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, song.image_url)
                    .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, song.compositor)
                    .build()
            }

            songs = res
            Dispatchers.Main
            setState(State.STATE_INITIALIZED)
        }

    /**
     * Songs are added in list order, so playlist index i matches songs[i] and asMediaItems()[i].
     */
    fun asMediaSource(dataSourceFactory: DefaultDataSourceFactory) : ConcatenatingMediaSource {
        val concatenatingMediaSource = ConcatenatingMediaSource()
        songs.forEach { song ->
            val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(MediaItem.fromUri(song.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI)))
            concatenatingMediaSource.addMediaSource(mediaSource)
        }
        return concatenatingMediaSource

    }

    /**
     * Only URI, title, subtitle, id and icon are copied from each description, and every item is
     * marked playable.
     */
    fun asMediaItems() = songs.map { song ->
        val desc = MediaDescriptionCompat.Builder()
            .setMediaUri(song.description.mediaUri)
            .setTitle(song.description.title)
            .setSubtitle(song.description.subtitle)
            .setMediaId(song.description.mediaId)
            .setIconUri(song.description.iconUri)
            .build()
        MediaBrowserCompat.MediaItem(desc, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE)
    }.toMutableList()

    /**
     * Holds whenReady callbacks made before loading ends, and also serves as the lock for state.
     */
    private val onReadyListeners = mutableListOf<(Boolean) -> Unit>()
    private var state: State = State.STATE_CREATED

    private suspend fun getAllSongsFromFavorites(): List<SongItem> {
        return classicalMusicRepository.getAllCurrentFavoritesList()
    }

    private suspend fun getAllSongsFromCategory(
        catId: String
    ): List<SongItem> {
        return classicalMusicRepository.getAllCurrentSongsByCatId(catId)
    }

    /**
     * Shares the lock with whenReady, so a caller either queues before notification or sees the
     * final state. Listeners run inside the lock and stay in the list, so each later move to
     * initialized calls them again.
     */
    private fun setState(state: State) {
        synchronized(onReadyListeners) {
            this.state = state
            if (state == State.STATE_INITIALIZED || state == State.STATE_ERROR) {
                onReadyListeners.forEach { listener ->
                    listener(state == State.STATE_INITIALIZED)
                }
            }
        }
    }

    /**
     * Returns false when the action was queued (created or initializing). Returns true when it ran
     * at once, with true for initialized and false for error.
     */
    fun whenReady(action: (Boolean) -> Unit): Boolean {
        return synchronized(onReadyListeners) {
            if (state == State.STATE_CREATED || state == State.STATE_INITIALIZING) {
                onReadyListeners += action
                false
            } else {
                action(state == State.STATE_INITIALIZED)
                true
            }
        }
    }
}
