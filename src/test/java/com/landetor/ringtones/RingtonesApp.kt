package com.landetor.ringtones

import android.app.Dialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.media.MediaBrowserServiceCompat
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.landetor.classes.MainActivity
import com.landetor.classes.di.DynamicModuleDependencies
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.landetor.core.exoplayer.foregroundplayer.ForegroundMusicService
import dagger.hilt.EntryPoints
import com.landetor.stubs.CatalogServer
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The stub catalog server of stubs/, started once on a free port. */
object CatalogStub {
    val url: String by lazy {
        val folder = listOf("../stubs/catalog", "stubs/catalog").first { File(it).isDirectory }
        "http://localhost:${CatalogServer.start(0, folder)}/"
    }
}

/**
 * The app as a user starts it: the launcher intent on MainActivity, with the stub catalog server
 * (or [catalogUrl]) and the remote config values [remoteConfig] (fetched from a JSON file).
 */
class RingtonesApp(remoteConfig: String = "{}", catalogUrl: String = CatalogStub.url, online: Boolean = true) {
    init {
        System.setProperty("catalog.url", catalogUrl)
        val config = File.createTempFile("remoteconfig", ".json").apply { writeText(remoteConfig); deleteOnExit() }
        System.setProperty("remoteconfig.file", config.path)
        FirebaseRemoteConfig.getInstance().fetchAndActivate() // as fetched by an earlier start
        setOnline(online)
        // The background music service MusicServiceConnection binds to, built as the system would on the bind.
        val app = RuntimeEnvironment.getApplication()
        val musicService = Robolectric.buildService(ForegroundMusicService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, ForegroundMusicService::class.java),
            musicService.onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)))
    }

    val controller = Robolectric.buildActivity(MainActivity::class.java,
        Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(RuntimeEnvironment.getApplication(), MainActivity::class.java.name)).setup().also { started += it }
    val activity: FragmentActivity get() = controller.get()

    fun dependencies(): DynamicModuleDependencies =
        EntryPoints.get(RuntimeEnvironment.getApplication(), DynamicModuleDependencies::class.java)

    fun setOnline(online: Boolean) {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity.activeNetworkInfo ?: connectivity.allNetworkInfo.first()).setConnectionStatus(online)
        shadowOf(connectivity).networkCallbacks.forEach {
            if (online) it.onAvailable(connectivity.activeNetwork!!) else it.onLost(connectivity.activeNetwork!!)
        }
    }

    /** Lets [millis] of the app's clock pass. */
    fun idle(millis: Long = 10) = ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS)

    /** Runs the app (its clock and its background work) until [condition] holds. */
    fun waitFor(what: String, condition: () -> Boolean) {
        repeat(3000) {
            if (condition()) return
            Thread.sleep(5)
            idle()
        }
        fail("Timed out waiting for $what")
    }

    /** The splash: its 5 s, then a tap on continue, up to the ringtones home. */
    fun passSplash() {
        idle(5500)
        click(com.landetor.classes.R.id.continueBtn)
        waitForScreen<com.landetor.ringtones.ui.fragments.HomeRingtonesFragment>()
    }

    /** The fragments shown, outermost first; the last is the screen on top. */
    fun shown(manager: FragmentManager = activity.supportFragmentManager): List<Fragment> =
        manager.fragments.filter { it.isResumed && it.view != null }.flatMap { listOf(it) + shown(it.childFragmentManager) }

    fun screen(): Fragment? = shown().lastOrNull()

    inline fun <reified T : Fragment> waitForScreen(): T {
        waitFor(T::class.java.simpleName) { shown().any { it is T } }
        return shown().filterIsInstance<T>().last()
    }

    fun <T : View> view(id: Int): T = activity.findViewById<T>(id) ?: throw AssertionError("No view ${name(id)} shown")

    fun click(id: Int) {
        view<View>(id).performClick()
        idle()
    }

    /** The back key (a first one closes the sections tutorial if it shows). */
    fun back() {
        if (activity.findViewById<View>(com.landetor.classes.R.id.sectionTutorialPopup)?.isShown == true) activity.onBackPressed()
        activity.onBackPressed()
        idle()
    }

    /** Taps the bottom bar item of the tab whose graph is [graphId]. */
    fun tab(graphId: Int) {
        view<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = graphId
        idle()
    }

    /** The row of the ringtone named [name] in the list shown, once it is there. */
    fun row(name: String): View {
        var row: View? = null
        waitFor("the row of $name") {
            row = allViews().firstOrNull { it.id == R.id.ringtoneName && (it as TextView).text == name }?.parent as View?
            row != null
        }
        return row!!
    }

    /** The dialog shown with a text holding [text], once it is there. */
    fun dialog(text: String): Dialog {
        var dialog: Dialog? = null
        waitFor("the dialog with \"$text\"") {
            dialog = ShadowDialog.getShownDialogs().lastOrNull { shown ->
                shown.isShowing && allViews(shown.window!!.decorView).any { (it as? TextView)?.text?.contains(text) == true }
            }
            dialog != null
        }
        return dialog!!
    }

    fun allViews(root: View = activity.window.decorView): List<View> =
        if (!root.isShown) emptyList()
        else listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { allViews(g.getChildAt(it)) } }.orEmpty())

    /** The views shown, each "id: text" (or its id, or its text), in layout order. */
    fun shownViews(): List<String> = allViews().mapNotNull { view ->
        val text = (view as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }
        listOfNotNull(if (view.id != View.NO_ID) name(view.id) else null, text).joinToString(": ").ifEmpty { null }
    }

    companion object {
        private val started = mutableListOf<ActivityController<MainActivity>>()

        /** Closes the activities started, so none of them outlives its test. */
        fun closeAll() {
            started.forEach { it.close() }
            started.clear()
        }
    }

    private fun name(id: Int) = try { activity.resources.getResourceEntryName(id) } catch (e: Exception) { "$id" }
}
