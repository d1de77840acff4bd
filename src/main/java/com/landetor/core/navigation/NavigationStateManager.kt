package com.landetor.core.navigation

import androidx.lifecycle.MutableLiveData

/**
 * Shared navigation state: any screen posts here and MainActivity and the home screens react.
 */
class NavigationStateManager {
    companion object {
        val navigationState = MutableLiveData<NavigationState>()
        val userInteractionState = MutableLiveData<UserInteractionEnabledState>()
    }
}
