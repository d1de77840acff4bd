/*
 * Turns the host NavController's destination changes into the shared navigationState and a flag
 * for the blocking bottom ad, and derives the credits and back-button visibility from that state.
 * initDependencies must run before any of inAppHelper, adsManager or isUserPremium is read, since
 * all three are lateinit. After navigationControllerChanged adds its listener, reaching the
 * categories destination may show one interstitial, gated by homeFooterClicked, which the listener
 * clears on other destinations.
 */
package com.landetor.wallpapers.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.navigation.NavController
import com.landetor.core.ads.AdsManager
import com.landetor.core.inapp.billing.InAppHelper
import com.landetor.core.navigation.NavigationState
import com.landetor.core.navigation.NavigationStateManager.Companion.navigationState
import com.landetor.core.utils.Utils
import com.landetor.wallpapers.R
import timber.log.Timber

class HomeViewModel: ViewModel() {

    /**
     * Gate for the back-from-single interstitial: set by
     * fireInterstitialOnBackFromSingleWallpaperFragment, cleared by the listener's other branches.
     */
    var homeFooterClicked:Boolean = false
    /**
     * True only while the current destination is goProFragmentWallpapers; postValue lets the
     * listener update it from any thread.
     */
    val blockingBottomAdActive = MutableLiveData(false)

    /**
     * Recomputed on each navigationState change: only BackWithCredits shows the credits button.
     */
    val creditsBtnVisible = Transformations.map(navigationState){
        it.isBackWithCredits()
    }

    /**
     * Any of the four back states shows the button; FeatureNavigation hides it.
     */
    val backBtnVisible = Transformations.map(navigationState){
        it.isBackWithCredits() || it.isBackButton() || it.isBackButtonNoSettings() || it.isBackWithOutCredits()
    }

    lateinit var inAppHelper: InAppHelper
    lateinit var isUserPremium: LiveData<Boolean>

    lateinit var adsManager: AdsManager

    init {
        Timber.tag(HomeViewModel::class.java.name)
    }

    /**
     * Calling fireInterstitialOnBackFromSingleWallpaperFragment before this throws
     * UninitializedPropertyAccessException on adsManager.
     */
    fun initDependencies(iAH: InAppHelper, aM: AdsManager){
        inAppHelper = iAH
        adsManager = aM
        isUserPremium = inAppHelper.isUserPremium()
    }

    fun navigationControllerChanged(navController: NavController) {

        navController.addOnDestinationChangedListener { _, destination, _ ->
            blockingBottomAdActive.postValue(destination.id == R.id.goProFragmentWallpapers)
            if(destination.id == R.id.wallpaperCategoriesFragment) {
                navigationState.postValue(NavigationState.FeatureNavigation)
                navigationState.postValue(NavigationState.FeatureNavigation)
                fireInterstitialOnBackFromSingleWallpaperFragment()
            } else if(destination.id == R.id.favoritesFragmentWallpapers) {
                homeFooterClicked = false
                navigationState.postValue(NavigationState.BackButton)
            } else if(destination.id == R.id.wallpapersFragment){
                homeFooterClicked = false
                navigationState.postValue(NavigationState.FeatureNavigation)
            } else if( destination.id == R.id.singleFragment || destination.id == R.id.singleFragment2){
                homeFooterClicked = false
                navigationState.postValue(NavigationState.BackWithCredits)
            } else if(destination.id == R.id.searchFragmentWllp){
                homeFooterClicked = false
                navigationState.postValue(NavigationState.BackButtonNoSettings)
            }
            else {
                homeFooterClicked = false
                navigationState.postValue(NavigationState.BackButton)
            }

        }
    }

    /**
     * The flag is set before the singleWallpaperFragmentWasActive check, so once set, later calls
     * return early even if no ad was shown. They keep doing so until the listener reaches another
     * destination and clears it.
     */
    fun fireInterstitialOnBackFromSingleWallpaperFragment(){
        if(homeFooterClicked) {
            return
        }
        // shown at most once until another destination resets the flag
        homeFooterClicked = true
        if(!Utils.singleWallpaperFragmentWasActive){
            return
        }
        adsManager.showAdOnSetAs(AdsManager.AdModuleType.WALLPAPER_TYPE_BACK_FROM_SINGLE)
    }
}
