/*
 * Derives top bar and bottom navigation visibility from the shared
 * NavigationStateManager.navigationState and keeps that state in step with the current
 * destination. navigationControllerChanged registers a listener that posts a NavigationState for
 * each destination. The three mapped LiveData fields built in init then recompute from it.
 * initDependencies must run before isUserPremium or inAppHelper is read.
 */
package com.landetor.ringtones.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.navigation.NavController

import com.landetor.common.ui.viewstate.BottomNavigationState
import com.landetor.core.inapp.billing.InAppHelper
import com.landetor.core.navigation.NavigationState
import com.landetor.core.navigation.NavigationStateManager
import com.landetor.ringtones.R

import timber.log.Timber

class HomeViewModel : ViewModel() {

    lateinit var inAppHelper: InAppHelper
    lateinit var isUserPremium: LiveData<Boolean>

    /**
     * True only while the go-pro destination is shown, as set by the destination listener.
     */
    val blockingBottomAdActive = MutableLiveData(false)

    val stateOfBottomNav: LiveData<BottomNavigationState>
    val backBtnVisible: LiveData<Boolean>
    val creditsBtnVisible: LiveData<Boolean>

    init {
        Timber.tag(HomeViewModel::class.java.name)
        stateOfBottomNav = Transformations.map(NavigationStateManager.navigationState) {
            if (it.isNoBottomNavigation) BottomNavigationState.NoBottomNavigation else BottomNavigationState.WithBottomNavigation
        }
        // Any one of the four back flags makes the back button visible.
        backBtnVisible = Transformations.map(NavigationStateManager.navigationState) {
            //Points So BackBtn Will Be Visible
            it.isBackWithCredits || it.isBackButton || it.isBackButtonNoSettings || it.isBackWithOutCredits
        }
        creditsBtnVisible = Transformations.map(NavigationStateManager.navigationState) {
            it.isBackWithCredits
        }
    }

    fun initDependencies(iH: InAppHelper) {
        inAppHelper = iH
        // Premium status comes from the helper, so this field stays unset until initDependencies
        // runs.
        isUserPremium = inAppHelper.isUserPremium()
    }

    fun navigationControllerChanged(navController: NavController) {
        // Each call adds another listener to the given controller; postValue queues each update
        // onto the main thread.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            blockingBottomAdActive.postValue(destination.id == R.id.goProFragment)

            // Category and ringtones screens get FeatureNavigation, both single-ringtone
            // destinations get BackWithCredits, search gets BackButtonNoSettings, and favorites
            // plus every unlisted destination get BackButton.
            when (destination.id) {
                R.id.categoryFragment2 -> {
                    NavigationStateManager.navigationState.postValue(NavigationState.FeatureNavigation)
                }
                R.id.ringtonesFragment -> {
                    NavigationStateManager.navigationState.postValue(NavigationState.FeatureNavigation)
                }
                R.id.favoritesFragment -> {
                    NavigationStateManager.navigationState.postValue(NavigationState.BackButton)
                }
                R.id.singleRingtoneFragment, R.id.singleRingtoneFragment2 -> {
                    NavigationStateManager.navigationState.postValue(NavigationState.BackWithCredits)
                }
                R.id.searchFragment -> {
                    NavigationStateManager.navigationState.postValue(NavigationState.BackButtonNoSettings)
                }
                else -> NavigationStateManager.navigationState.postValue(NavigationState.BackButton)
            }
        }
    }
}
