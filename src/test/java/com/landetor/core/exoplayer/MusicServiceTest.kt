/*
 * Plays a ringtone through MusicService with a real ExoPlayer under Robolectric, fetching the
 * sound over HTTP from a local stub catalog server. Each test instance stores a one-ringtone
 * catalog in an in-memory database and records every player state and progress string the service
 * posts. Helpers drive the Robolectric main looper in small steps of real and virtual time until a
 * condition holds, because playback and its timers advance only as the looper is idled. Tests
 * check the progress text, the state sequence around the end of playback, and the AppEvents log
 * lines for first and later plays.
 */
package com.landetor.core.exoplayer

import androidx.room.Room
import com.landetor.common.ui.constants.CategoryLockTypeEnum
import com.landetor.core.database.ringtones.RingtonesDatabase
import com.landetor.core.database.ringtones.entity.Category
import com.landetor.core.database.ringtones.entity.CategoryName
import com.landetor.core.database.ringtones.entity.Ringtone
import com.landetor.core.database.ringtones.repository.RingtonesRepository
import com.landetor.core.di.hilt.musicplayer.ExoPlayerModule
import com.landetor.core.events.AppEventsHelper
import com.landetor.core.sharedprefs.SharedPrefsManager
import com.landetor.core.utils.Utils
import com.landetor.stubs.CatalogServer
import com.google.android.exoplayer2.Player
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MusicServiceTest {
    private val context = RuntimeEnvironment.getApplication()
    private val sharedPrefsManager = SharedPrefsManager(context)
    private val appEventsHelper = AppEventsHelper(sharedPrefsManager, context)
    private val repository = RingtonesRepository(
        context,
        Room.inMemoryDatabaseBuilder(context, RingtonesDatabase::class.java).build().categoryDao()
    )
    private val musicService = MusicService(
        ExoPlayerModule().provideExoPlayer(context),
        Utils(sharedPrefsManager, context, appEventsHelper),
        repository,
        appEventsHelper
    )
    /**
     * CatalogServer.start serves the stub catalog directory, and the value it returns becomes the
     * url's port; the ringtone lasts 00:01.
     */
    private val bell = Ringtone(
        "bell", "classic", "Bell", "http://localhost:${CatalogServer.start(0, "../stubs/catalog")}/ringtones/bell.wav",
        "00:01", "", "", "", ""
    )

    /**
     * Filled by the observers registered in init; tests clear them before the step they check.
     */
    private val states = mutableListOf<ExoPlayerState>()
    private val progress = mutableListOf<String>()

    /**
     * The catalog must hold bell's category and English name before playback, since the logged
     * event carries cat_name=Classic.
     */
    init {
        runBlocking {
            repository.replaceCatalog(
                listOf(Category("classic", "c.png", 1, 0, CategoryLockTypeEnum.FREE.value, false)),
                listOf(CategoryName("classic", "en", "Classic")),
                listOf(bell)
            )
        }
        musicService.playerState.observeForever { states.add(it) }
        musicService.playerProgress.observeForever { progress.add(it) }
    }

    /** Advances the clock in small steps until the condition holds or 20 s of real time pass. */
    private fun advanceUntil(condition: () -> Boolean) {
        // The 20 s real-time deadline ends the wait if the condition never holds; each pass also
        // moves the looper's clock by 20 ms.
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(2)
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
        }
    }

    /**
     * An event's name is the first word of each message logged under the AppEvents tag.
     */
    private fun loggedEvents() = ShadowLog.getLogsForTag("AppEvents").map { it.msg.substringBefore(' ') }

    /**
     * Clears states so the checked sequence belongs to this play only; the final idle runs
     * whatever was posted when playback ended.
     */
    private fun playToTheEnd() {
        states.clear()
        musicService.play(bell)
        advanceUntil { musicService.exoPlayer.playbackState == Player.STATE_ENDED }
        ShadowLooper.idleMainLooper()
    }

    /** Plays the ringtone held paused, until it is ready: its timer has just started. */
    private fun playPausedUntilReady() {
        states.clear()
        musicService.play(bell)
        // Pausing straight after play keeps the ringtone from finishing at once, so its progress
        // timer can be watched.
        musicService.pause()
        advanceUntil { ExoPlayerState.Ready in states }
    }

    @Test
    fun aRingtonePlayedOverAnotherGetsItsOwnTimer_andPausingStopsTheCount() {
        playPausedUntilReady()
        progress.clear()
        // A second play over the first must start its own timer; the first entry with a separator
        // shows position and length, 0:01 / 0:01 for the one-second bell.
        playPausedUntilReady()
        advanceUntil { progress.any { " / " in it } }
        assertEquals("0:01 / 0:01", progress.last())

        playPausedUntilReady()
        progress.clear()
        musicService.pause()
        // Two virtual seconds pass after the pause, and no new progress text may appear.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertEquals(emptyList<String>(), progress)
    }

    @Test
    fun playsARingtoneToItsEndAndLogsFirstAndNextPlays() {
        playToTheEnd()

        // At the end the player reports ENDED and then not playing in one go: the posted Ended is
        // overtaken by Stop before observers run.
        val buffering = states.indexOf(ExoPlayerState.Buffering)
        // Buffering must come before Playing; on failure the message prints the whole sequence.
        assertTrue("$states", buffering >= 0 && states.indexOf(ExoPlayerState.Playing) > buffering)
        assertEquals(ExoPlayerState.Stop, states.last())
        // At the end the progress shows the length alone, with no separator.
        assertEquals("0:01", progress.last())
        advanceUntil { loggedEvents().isNotEmpty() }
        // The first full play of a ringtone logs ringtone_played_first_time, with the category and
        // ringtone names in the message.
        assertEquals(listOf("ringtone_played_first_time"), loggedEvents())
        assertTrue(ShadowLog.getLogsForTag("AppEvents")[0].msg.contains("cat_name=Classic, rngt_name=Bell"))

        playToTheEnd()
        advanceUntil { loggedEvents().size == 2 }
        // A second full play of the same ringtone logs ringtone_played_next_time, so the service
        // tells played ringtones apart across plays.
        assertEquals(listOf("ringtone_played_first_time", "ringtone_played_next_time"), loggedEvents())
    }

    /**
     * Robolectric's audio output takes a ringtone at once, so the progress is watched on a paused
     * one: its timer counts from READY.
     */
    @Test
    fun countsTheProgressAndStopResetsIt() {
        musicService.play(bell)
        musicService.pause()
        advanceUntil { progress.isNotEmpty() }

        // Exactly one progress entry appears once the paused ringtone is ready.
        assertEquals(listOf("0:01 / 0:01"), progress)
        musicService.stop()
        ShadowLooper.idleMainLooper()

        // stop() leaves the length alone as the last progress and clears progressStarted.
        assertEquals("0:01", progress.last())
        assertFalse(musicService.progressStarted)
    }
}
