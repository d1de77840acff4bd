package com.landetor.ringtones

import android.widget.ImageButton
import android.widget.TextView
import com.google.android.exoplayer2.Player
import com.landetor.ringtones.ui.fragments.RingtonesFragment
import com.landetor.ringtones.ui.fragments.SingleRingtoneFragment
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RingtonesListTest {
    @After
    fun close() = RingtonesApp.closeAll()

    @Test
    fun aRingtonePlaysWithItsRowsProgressAndATapStopsIt() {
        val app = RingtonesApp("""{"purchase_offer_dialog": false}""")
        app.passSplash()
        app.waitForScreen<RingtonesFragment>()
        val player = app.dependencies().musicService().exoPlayer
        var played = false
        player.addListener(object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                played = played || isPlaying
            }
        })
        fun playButton() = app.row("Bell").findViewById<ImageButton>(R.id.rowPlayBtn)

        // Played to its end (at once here): the row shows the player's progress.
        playButton().performClick()
        app.waitFor("the end of the ringtone") { played && player.playbackState == Player.STATE_ENDED }
        app.waitFor("the progress in the row") { app.row("Bell").findViewById<TextView>(R.id.ringtoneDuration).text == "0:01" }

        // A second tap while it loads stops it.
        playButton().performClick()
        app.idle(0)
        playButton().performClick()
        app.waitFor("the stop") { player.playbackState == Player.STATE_IDLE }

        // Back from the ringtone's own screen, a tap is handled once: it plays, not plays and stops.
        app.row("Bell").performClick()
        app.waitForScreen<SingleRingtoneFragment>()
        app.back()
        app.waitForScreen<RingtonesFragment>()
        played = false
        playButton().performClick()
        app.waitFor("the ringtone playing again") { played }
    }
}
