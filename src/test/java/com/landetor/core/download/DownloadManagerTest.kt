/*
 * Exercises DownloadManager end to end against a local HTTP server started before each test on a
 * free port. The server answers /bell.mp3 with 64 bytes and every other path with 404. Downloads
 * go through a real Volley queue while the test thread sleeps briefly and drains the Robolectric
 * main looper, so results posted there reach the LiveData observers. The assertions read the
 * download states, the set-as types, the MediaStore inserts recorded by Robolectric's content
 * resolver, and the device ringtone setting.
 */
package com.landetor.core.download

import android.provider.MediaStore
import android.provider.Settings
import com.android.volley.toolbox.Volley
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class DownloadManagerTest {
    /**
     * 64 bytes, values 0 to 63, served as the sound body.
     */
    private val sound = ByteArray(64) { it.toByte() }
    private lateinit var server: HttpServer

    @Before
    fun startServer() {
        // Port 0 lets the system choose a free port, read back later through server.address.port;
        // backlog 0 uses the system default.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val found = exchange.requestURI.path == "/bell.mp3"
            // Length -1 tells HttpServer there is no body, so the 404 carries none, while 200
            // announces exactly the 64 bytes written next.
            exchange.sendResponseHeaders(if (found) 200 else 404, if (found) sound.size.toLong() else -1)
            if (found) exchange.responseBody.write(sound)
            exchange.close()
        }
        server.start()
    }

    @After
    fun stopServer() = server.stop(0)

    /**
     * Runs one download and returns every download state and set-as type posted. The loop waits
     * for two states, a start and an end, for at most 10 s of real time.
     */
    private fun download(path: String): Pair<List<DownloadSoundState>, List<SetAsType?>> {
        val context = RuntimeEnvironment.getApplication()
        val manager = DownloadManager(context)
        val states = mutableListOf<DownloadSoundState>()
        val types = mutableListOf<SetAsType?>()
        manager.downloadSoundState.observeForever { states += it }
        manager.typeOfSetAs.observeForever { types += it }
        val url = "http://127.0.0.1:${server.address.port}$path"
        manager.saveSoundToExternalStorage(Volley.newRequestQueue(context), url, "bell", SetAsType.RINGTONE)
        val deadline = System.currentTimeMillis() + 10_000
        while (states.size < 2 && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            // Work posted to the main looper runs only when Robolectric idles it, so each pass
            // drains it.
            ShadowLooper.idleMainLooper()
        }
        return states to types
    }

    @Test
    fun downloadsSoundAndSetsItAsRingtone() {
        val (states, types) = download("/bell.mp3")
        // Exactly two states, started then finished, and the set-as type is posted once.
        assertEquals(listOf(DownloadSoundState.DownloadStared, DownloadSoundState.DownloadFinished), states)
        assertEquals(listOf(SetAsType.RINGTONE), types)
        // The sound went into MediaStore's audio collection as a ringtone and became the device ringtone.
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        // single() also asserts that exactly one insert happened.
        val inserted = shadowOf(resolver).insertStatements.single()
        assertEquals(MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), inserted.uri)
        assertEquals(true, inserted.contentValues.getAsBoolean(MediaStore.Audio.AudioColumns.IS_RINGTONE))
        // The ringtone setting holds the inserted item's uri, which is the collection uri followed
        // by a slash and an item id.
        assertTrue(Settings.System.getString(resolver, Settings.System.RINGTONE).startsWith("${inserted.uri}/"))
    }

    @Test
    fun twoDownloadsAskedForTogetherAreEachSavedWithTheirOwnNameAndType() {
        val context = RuntimeEnvironment.getApplication()
        val manager = DownloadManager(context)
        val queue = Volley.newRequestQueue(context)
        val url = "http://127.0.0.1:${server.address.port}/bell.mp3"
        // Both requests share one queue and are asked for before either finishes, so each must
        // keep its own name and type.
        manager.saveSoundToExternalStorage(queue, url, "first", SetAsType.RINGTONE)
        manager.saveSoundToExternalStorage(queue, url, "second", SetAsType.ALARM)
        val inserts = shadowOf(context.contentResolver).insertStatements
        val deadline = System.currentTimeMillis() + 10_000
        // Waits for two inserts, again for at most 10 s of real time.
        while (inserts.size < 2 && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            ShadowLooper.idleMainLooper()
        }
        // Keys by the display name's leading letters, which drops anything after the name such as
        // an extension; each value pairs the ringtone flag with the alarm flag.
        val typeOfName = inserts.map { it.contentValues }.associate { values ->
            values.getAsString(MediaStore.Audio.AudioColumns.DISPLAY_NAME).takeWhile { it.isLetter() } to
                (values.getAsBoolean(MediaStore.Audio.AudioColumns.IS_RINGTONE) to values.getAsBoolean(MediaStore.Audio.AudioColumns.IS_ALARM))
        }
        // Each sound sets only its own flag; the other column is absent and reads as null.
        assertEquals(mapOf("first" to (true to null), "second" to (null to true)), typeOfName)
    }

    @Test
    fun reportsFailureWhenServerHasNoSuchSound() {
        // A 404 ends in DownloadFailed, and no set-as type is posted.
        val (states, types) = download("/missing.mp3")
        assertEquals(listOf(DownloadSoundState.DownloadStared, DownloadSoundState.DownloadFailed), states)
        assertEquals(emptyList<SetAsType?>(), types)
    }
}
