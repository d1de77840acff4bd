package com.landetor.classes

import android.app.AlarmManager
import android.app.NotificationManager
import android.net.Uri
import android.os.SystemClock
import android.view.View
import com.landetor.classes.notifications.NotificationsManager
import com.google.android.exoplayer2.MediaItem
import com.landetor.common.ui.communication.viewmodels.InterFragmentCommunicationModel
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * Job 5 and the background player's commands: the notification channel, the LTV event scheduled
 * after the remote config fetch, the resume notification of a non-premium user who leaves while
 * music plays, and the player paused by MainActivity and resumed by DialogStillListening.
 */
@RunWith(RobolectricTestRunner::class)
class BackgroundMusicTest : ShellTest() {

    /** A silent 16-bit mono PCM WAV file of [seconds]. */
    private fun wavFile(seconds: Int): File {
        val samples = 8000 * seconds
        val wav = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + samples * 2).put("WAVEfmt ".toByteArray()).putInt(16)
            .putShort(1).putShort(1).putInt(8000).putInt(16000).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(samples * 2)
        return File.createTempFile("song", ".wav").apply { writeBytes(wav.array()); deleteOnExit() }
    }

    @Test
    fun musicPausesWithTheAppAndItsNotificationComesAndGoes_theStillListeningDialogResumesIt() {
        val controller = launch()
        val activity = controller.get()
        val notifications = activity.getSystemService(NotificationManager::class.java)
        assertNotNull(notifications.getNotificationChannel(NotificationsManager.CHANNEL_ID))
        val ltv = shadowOf(activity.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()!!
        assertTrue(ltv.triggerAtTime - SystemClock.elapsedRealtime() in 23 * 3_600_000L..24 * 3_600_000L)

        // No screen of this app starts the background music (the classical music section has none
        // here): the test plays a song on the service's player.
        val player = musicService!!.exoPlayer
        player.apply {
            setMediaItem(MediaItem.fromUri(Uri.fromFile(wavFile(120))))
            prepare()
            play()
        }
        idleUntil(30_000) { activity.IsPlayerPlaying }

        controller.pause()
        val notification = shadowOf(shadowOf(notifications).allNotifications.single())
        assertEquals(activity.getString(R.string.notification_resume_listening), notification.contentText)
        idleUntil(30_000) { !player.playWhenReady }
        controller.resume()
        assertTrue(shadowOf(notifications).allNotifications.isEmpty())

        InterFragmentCommunicationModel.fireStillListeningDialog.postValue(true)
        idle(0)
        val dialog = activity.supportFragmentManager.findFragmentByTag("StillListeningDialog")!!
        dialog.requireView().findViewById<View>(R.id.resumeListeningBtn).performClick()
        idleUntil(30_000) { player.playWhenReady }
        assertNull(activity.supportFragmentManager.findFragmentByTag("StillListeningDialog"))
    }

    @Test
    fun aNotificationTapIsLoggedOnce_alsoWhenTheActivityIsRecreated() {
        val controller = launch("65126" to 1)
        controller.recreate()
        idle(0)
        assertEquals(1, ShadowLog.getLogsForTag("AppEvents").count { it.msg.startsWith("unlock_for_free_notif_clicked") })
    }
}
