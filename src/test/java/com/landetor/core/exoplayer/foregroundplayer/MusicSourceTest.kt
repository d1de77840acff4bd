/*
 * Checks how MusicSource loads songs from a classical-music repository and runs the actions queued
 * with whenReady. Songs are written straight into an in-memory database with SQL, then a fetch
 * runs for one category or for favorites. The test reads the loaded songs' titles, media items and
 * media sources. The second test holds the database in an open transaction so that a fetch blocks
 * inside its query, queues an action meanwhile, and checks that the action runs only after that
 * fetch's songs are in place.
 */
package com.landetor.core.exoplayer.foregroundplayer

import android.support.v4.media.MediaMetadataCompat
import androidx.room.Room
import com.landetor.core.database.classicalmusic.ClassicalMusicDatabase
import com.landetor.core.database.classicalmusic.repository.ClassicalMusicRepository
import com.landetor.core.di.hilt.backgroundmusicplayer.BackgroundMusicPlayerModule
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MusicSourceTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Room is allowed to run queries on the test thread.
     */
    private val database = Room.inMemoryDatabaseBuilder(context, ClassicalMusicDatabase::class.java)
        .allowMainThreadQueries().build()
    private val dao = database.classicalMusicDao()
    private val musicSource = MusicSource(context, ClassicalMusicRepository(context, dao))

    private fun titles() = musicSource.songs.map { it.getString(MediaMetadataCompat.METADATA_KEY_TITLE) }

    /**
     * Three songs, two baroque and one romantic; the last value sets favorite, 1 for Nocturne and
     * Spring.
     */
    private fun insertSongs() = listOf(
            arrayOf("1", "baroque", "Air", "Bach", "http://localhost/air.wav", "air.png", 0),
            arrayOf("2", "romantic", "Nocturne", "Chopin", "http://localhost/nocturne.wav", "n.png", 1),
            arrayOf("3", "baroque", "Spring", "Vivaldi", "http://localhost/spring.wav", "s.png", 1)
        ).forEach {
            database.openHelper.writableDatabase.execSQL("INSERT INTO songs " +
                "(id, categoryId, name, compositor, song_url, image_url, favorite) VALUES (?, ?, ?, ?, ?, ?, ?)", it)
        }

    @Test
    fun loadsACategoryOrTheFavoritesAndRunsTheWhenReadyActions() {
        insertSongs()
        val outcomes = mutableListOf<Boolean>()
        // Before any fetch whenReady returns false and queues the action instead of running it.
        assertFalse(musicSource.whenReady { outcomes.add(it) })

        runBlocking { musicSource.fetchMediaData(false, "baroque") }

        // The fetch runs the queued action once, with true.
        assertEquals(listOf(true), outcomes)
        // Only the baroque songs are loaded.
        assertEquals(listOf("Air", "Spring"), titles())
        val air = musicSource.asMediaItems()[0]
        assertEquals("1", air.mediaId)
        assertEquals("http://localhost/air.wav", air.description.mediaUri.toString())
        // One media source per loaded song.
        assertEquals(2, musicSource.asMediaSource(BackgroundMusicPlayerModule().provideDateSourceFactory(context)).size)

        // With true the category does not filter: the favorites Nocturne, a romantic song, and
        // Spring come back.
        runBlocking { musicSource.fetchMediaData(true, "baroque") }

        assertEquals(listOf("Nocturne", "Spring"), titles())
        // On a loaded source whenReady returns true.
        assertTrue(musicSource.whenReady { outcomes.add(it) })
        assertEquals(listOf(true, true, true), outcomes)
    }

    @Test
    fun anActionAskedForDuringALaterFetchWaitsForItsSongs() {
        insertSongs()
        runBlocking { musicSource.fetchMediaData(false, "baroque") }
        // An open transaction holds the database, so the next fetch waits inside its query.
        database.openHelper.writableDatabase.beginTransaction()
        // The fetch runs on its own thread because it blocks until the transaction ends.
        val fetch = thread { runBlocking { musicSource.fetchMediaData(false, "romantic") } }
        // Polls every thread's stack until one is inside getSongsByCatId, so the fetch is under
        // way before the action is queued.
        while (Thread.getAllStackTraces().values.none { stack -> stack.any { it.methodName == "getSongsByCatId" } }) Thread.sleep(5)

        val seen = mutableListOf<List<String>>()
        // During a fetch whenReady returns false and queues the action, even though the baroque
        // songs from before are still loaded.
        assertFalse(musicSource.whenReady { seen += titles() })
        database.openHelper.writableDatabase.endTransaction()
        fetch.join()
        // The action ran once and saw only the romantic song.
        assertEquals(listOf(listOf("Nocturne")), seen)
    }
}
