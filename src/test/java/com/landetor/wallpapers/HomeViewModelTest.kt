/*
 * Tests the wallpapers HomeViewModel against a real NavController whose graph is built in code
 * from bare destinations. Each navigation is followed by idling the main looper and reading
 * NavigationStateManager's current state. This maps each destination id to a header state and to
 * whether the bottom ad is blocked. The second half checks the set-as interstitial loaded before
 * the single screen: going back to the categories consumes it, and it is then loaded again.
 * AdsManager.activity and the Utils flag are static, so tearDown resets them for later tests in
 * the process.
 */
package com.landetor.wallpapers

import android.app.Activity
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import com.landetor.classes.di.DynamicModuleDependencies
import com.landetor.core.ads.AdsManager
import com.landetor.core.navigation.NavigationState
import com.landetor.core.navigation.NavigationStateManager
import com.landetor.core.utils.Utils
import com.landetor.wallpapers.ui.viewmodels.HomeViewModel
import dagger.hilt.EntryPoints
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** Job 13: the wallpapers HomeViewModel over a NavController whose graph holds the section's destinations. */
@RunWith(RobolectricTestRunner::class)
class HomeViewModelTest {
    /** Destinations that are only their ids: the section's other screens are not in this app. */
    @Navigator.Name("screen")
    class Screens : Navigator<NavDestination>() {
        /**
         * A destination here holds nothing but the id set on it below.
         */
        override fun createDestination() = NavDestination(this)
        /**
         * Returning the destination lets NavController put it on its back stack and notify
         * destination listeners.
         */
        override fun navigate(destination: NavDestination, args: Bundle?, navOptions: NavOptions?, navigatorExtras: Extras?) = destination
        /**
         * Reporting success lets NavController pop with nothing for the navigator to undo.
         */
        override fun popBackStack() = true
    }

    @After
    fun tearDown() {
        AdsManager.activity = null
        Utils.singleWallpaperFragmentWasActive = false
    }

    @Test
    fun postsTheStateOfEachDestinationAndTheInterstitialOnceBackFromTheSingleScreen() {
        val dependencies = EntryPoints.get(RuntimeEnvironment.getApplication(), DynamicModuleDependencies::class.java)
        val ads = dependencies.adsManager()
        // The model is built directly, not through a ViewModel provider, and given the in-app
        // helper and ads manager by initDependencies.
        val model = HomeViewModel().apply { initDependencies(dependencies.inAppHelper(), ads) }
        val navController = NavController(RuntimeEnvironment.getApplication())
        val screens = Screens().also { navController.navigatorProvider.addNavigator(it) }
        navController.graph = NavGraph(NavGraphNavigator(navController.navigatorProvider)).apply {
            listOf(R.id.wallpapersFragment, R.id.wallpaperCategoriesFragment, R.id.favoritesFragmentWallpapers, R.id.singleFragment,
                R.id.singleFragment2, R.id.searchFragmentWllp, R.id.goProFragmentWallpapers, R.id.wllpPermissionsFragment)
                .forEach { id -> addDestination(screens.createDestination().also { it.id = id }) }
            // Assigning the graph with this start destination navigates to the wallpapers list,
            // which gives the FeatureNavigation state asserted first.
            startDestination = R.id.wallpapersFragment
        }
        // From here the model follows the controller's destination changes.
        model.navigationControllerChanged(navController)
        fun state(): NavigationState? {
            // Idling first lets updates queued on the main looper land before the value is read.
            ShadowLooper.idleMainLooper()
            return NavigationStateManager.navigationState.value
        }
        fun go(id: Int) = navController.navigate(id).let { state() }

        assertEquals(NavigationState.FeatureNavigation, state())
        assertEquals(NavigationState.BackButton, go(R.id.favoritesFragmentWallpapers))
        assertEquals(NavigationState.BackWithCredits, go(R.id.singleFragment))
        assertEquals(NavigationState.BackWithCredits, go(R.id.singleFragment2))
        assertEquals(NavigationState.BackButtonNoSettings, go(R.id.searchFragmentWllp))
        assertEquals(NavigationState.BackButton, go(R.id.wllpPermissionsFragment))
        // In this sequence only the go-pro destination turns blockingBottomAdActive on; after the
        // permissions screen it is still false.
        assertEquals(false, model.blockingBottomAdActive.value)
        assertEquals(NavigationState.BackButton, go(R.id.goProFragmentWallpapers))
        assertEquals(true, model.blockingBottomAdActive.value)

        // Back from the single screen to the categories the set-as interstitial shows, once.
        AdsManager.activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The ad id comes from remote config, so the checks below follow whatever unit the set-as
        // configuration names.
        val interstitial = dependencies.remoteConfigHelper().getAdsOnSetAsConfiguration().adIDS.interstitial
        ads.loadSetAsInterstitialIfNeeded()
        go(R.id.singleFragment)
        // The flag is set by hand once the single screen is current; the back navigation below
        // reads it.
        Utils.singleWallpaperFragmentWasActive = true
        assertTrue(ads.interstitialHelper.isLoaded(interstitial))
        navController.navigate(R.id.wallpaperCategoriesFragment)
        // The navigation itself uses the loaded ad: right after it, isLoaded is false.
        assertFalse(ads.interstitialHelper.isLoaded(interstitial))
        assertEquals(NavigationState.FeatureNavigation, state())
        // Once the looper has idled, the ad is loaded again for a next time.
        assertTrue(ads.interstitialHelper.isLoaded(interstitial))
        model.fireInterstitialOnBackFromSingleWallpaperFragment()
        // A direct call afterwards leaves the ad loaded, so it does not show a second time.
        assertTrue(ads.interstitialHelper.isLoaded(interstitial))
    }
}
