/*
 * Checks how MainActivity's header and section chooser behave on the first entry and on later
 * navigation. Each test starts the app with ShellTest's launch and advances the main looper with
 * idle or idleUntil. It then reads view visibility, the activity's userInteractionEnabled flag and
 * whether dispatchTouchEvent consumed a touch.
 */
package com.landetor.classes

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.landetor.core.navigation.NavigationState
import com.landetor.core.navigation.NavigationStateManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 2: the header and the section chooser; the touches swallowed while input is disabled. */
@RunWith(RobolectricTestRunner::class)
class SectionChooserTest : ShellTest() {

    /**
     * Sends one ACTION_DOWN at (100, 300) through the activity's dispatchTouchEvent and returns
     * its result, so false means the touch was swallowed while input was disabled.
     */
    private fun MainActivity.touch(): Boolean {
        val now = SystemClock.uptimeMillis()
        return dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100f, 300f, 0))
    }

    /** Splash done with no entry ad: straight on (the section itself is the section's own test). */
    private fun pastTheSplash(): MainActivity {
        // With isEnabled false, no entry ad is awaited; setting goToAppropriateScetionFired on the
        // launched activity marks the splash as passed.
        remoteValues("ads_onStart" to """{"isEnabled":false,"adIDS":{"native":"n","interstitial":"i"}}""")
        return launch().get().apply { goToAppropriateScetionFired = true }
    }

    @Test
    fun onFirstEntryTheChooserOpensByItselfWhileTouchesAreSwallowed_backClosesIt_andOnlyOnce() {
        val activity = pastTheSplash()
        val chooser = activity.view<View>(R.id.sectionChooserView)
        assertEquals("Ringtones", activity.view<TextView>(R.id.featureName).text)
        // Waits up to 5000 ms of looper time for input to become disabled as the chooser opens. A
        // back press in this window must neither finish the activity nor close the chooser.
        idleUntil(5000) { !activity.userInteractionEnabled }
        assertFalse(activity.touch())
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        idle(200)
        assertEquals(View.VISIBLE, chooser.visibility)
        assertTrue(activity.userInteractionEnabled)
        assertTrue(activity.touch())
        activity.onBackPressed()
        assertEquals(View.GONE, chooser.visibility)

        // A second launch in the same test has input back and the chooser hidden after 5200 ms, so
        // the chooser opens by itself only on the first entry.
        val again = pastTheSplash()
        idle(5200)
        assertTrue(again.userInteractionEnabled)
        assertEquals(View.GONE, again.view<View>(R.id.sectionChooserView).visibility)
    }

    @Test
    fun aSectionScreenShowsTheHeaderButtonsAndTheTutorialOnce_aTouchDismissesIt_theButtonOpensTheChooser() {
        val activity = launch().get()
        val menu = activity.view<View>(R.id.featureOptionsMenu)
        val tutorial = activity.view<View>(R.id.sectionTutorialPopup)
        assertEquals(View.INVISIBLE, menu.visibility)
        NavigationStateManager.navigationState.postValue(NavigationState.FeatureNavigation)
        idle(0)
        assertEquals(View.VISIBLE, menu.visibility)
        assertEquals(View.VISIBLE, activity.view<View>(R.id.settingsButton).visibility)
        assertEquals(View.VISIBLE, tutorial.visibility)
        activity.touch()
        assertEquals(View.GONE, tutorial.visibility)
        NavigationStateManager.navigationState.postValue(NavigationState.FeatureNavigation)
        idle(0)
        assertEquals(View.GONE, tutorial.visibility)

        menu.performClick()
        assertEquals(View.VISIBLE, activity.view<View>(R.id.sectionChooserView).visibility)
    }
}
