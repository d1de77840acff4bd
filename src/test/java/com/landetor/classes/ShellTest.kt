package com.landetor.classes

import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import org.robolectric.RuntimeEnvironment
import androidx.media.MediaBrowserServiceCompat
import com.landetor.classes.ui.fragment.SettingsFragment
import com.landetor.core.exoplayer.foregroundplayer.ForegroundMusicService
import com.landetor.core.utils.LastActiveModule
import java.io.File
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * What the shell's tests share: the app launched from the launcher as a user starts it, remote
 * values from a local file (FirebaseRemoteConfig's stand-in), time, and the process-wide state the
 * app keeps in companions, put back after each test.
 */
abstract class ShellTest {
    private var remoteFile: File? = null
    var musicService: ForegroundMusicService? = null
    private val launched = mutableListOf<ActivityController<MainActivity>>()

    @Before
    fun noRemoteValues() = remoteValues()

    @After
    fun resetProcessState() {
        launched.forEach { it.close() }
        System.clearProperty("remoteconfig.file")
        remoteFile?.delete()
        SettingsFragment.settingsClicked = false
        MainActivity.lastActiveAdModule = LastActiveModule.RINGTONE_MODULE
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    /**
     * The remote values (the file the stand-in fetches), already fetched and activated, as by an
     * earlier start of the app.
     */
    fun remoteValues(vararg values: Pair<String, Any>) {
        remoteFile?.delete()
        remoteFile = File.createTempFile("remoteconfig", ".json").apply { writeText(JSONObject(values.toMap()).toString()) }
        System.setProperty("remoteconfig.file", remoteFile!!.path)
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
    }

    /**
     * Starts the app from the launcher. The background music service that MusicServiceConnection
     * binds to is built first, as the system would on the bind.
     */
    fun launch(vararg extras: Pair<String, Int>): ActivityController<MainActivity> {
        val app = RuntimeEnvironment.getApplication()
        if (musicService == null) {
            musicService = Robolectric.buildService(ForegroundMusicService::class.java).create().get()
            shadowOf(app).setComponentNameAndServiceForBindService(
                ComponentName(app, ForegroundMusicService::class.java),
                musicService!!.onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE))
            )
        }
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setComponent(ComponentName(RuntimeEnvironment.getApplication(), MainActivity::class.java))
        extras.forEach { (name, value) -> intent.putExtra(name, value) }
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { launched += it }
    }

    fun idle(millis: Long) = ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS)

    /** Lets time pass, in small steps, until [condition] holds (at most [millis]). */
    fun idleUntil(millis: Long, condition: () -> Boolean) {
        var waited = 0L
        while (!condition() && waited < millis) {
            Thread.sleep(2) // for the work that runs on other threads (Room, the player)
            idle(10)
            waited += 10
        }
        assertTrue(condition())
    }

    fun <T : View> MainActivity.view(id: Int): T = findViewById(id)

    fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    fun AlertDialog.title(): CharSequence = findViewById<TextView>(R.id.alertTitle)!!.text

    /** Presses a button of a dialog; its listener runs from the main looper. */
    fun AlertDialog.press(button: Int) {
        getButton(button).performClick()
        idle(0)
    }
}
