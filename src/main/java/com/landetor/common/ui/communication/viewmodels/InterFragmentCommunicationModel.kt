package com.landetor.common.ui.communication.viewmodels

import androidx.lifecycle.ViewModel
import com.landetor.common.ui.communication.viewevents.NavigationUserEvents
import com.landetor.common.ui.communication.viewevents.PremiumUserEvents
import com.landetor.common.ui.livedata.SingleLiveData

/**
 * Activity-scoped channel between the screens and MainActivity. Every channel is a SingleLiveData,
 * so an event reaches the observers present when it is posted and is not replayed to a recreated
 * activity or screen.
 */
class InterFragmentCommunicationModel : ViewModel() {
    val moduleNavigation = SingleLiveData<NavigationUserEvents>()
    val goHomeEvent = SingleLiveData<NavigationUserEvents>()
    val searchFooterReClickEvent = SingleLiveData<NavigationUserEvents>()
    val fireAddStickersPackDialog = SingleLiveData<NavigationUserEvents>()
    val goProEvent = SingleLiveData<PremiumUserEvents>()

    /**
     * Where the premium screen was opened from, for its analytics.
     */
    var goProFromWhere = InAppScreenLocation.FOOTER

    enum class InAppScreenLocation {
        APP_ENTRY_OFFER_DIALOG,
        FOOTER,
        PREMIUM_DIALOG,
        IN_APP_NOTIFICATION
    }

    /**
     * Events from outside any one activity: the entry sequence, the background player, the section
     * chooser and notifications.
     */
    companion object {
        val entryAdSequenceFinished = SingleLiveData<Boolean>()
        val entryInterstitialFired = SingleLiveData<Boolean>()
        val fireStillListeningDialog = SingleLiveData<Boolean>()
        val fireWikipediaExternalDialog = SingleLiveData<String>()
        val navigationBetweenModules = SingleLiveData<NavigationUserEvents>()
        val goProFromPromoNotification = SingleLiveData<PremiumUserEvents>()
    }
}
