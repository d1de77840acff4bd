package com.landetor.common.ui.communication.viewevents

/**
 * Requests to open the premium offer, by origin, and the purchase that ends them.
 */
sealed class PremiumUserEvents {
    object GoProFromDialog : PremiumUserEvents()
    object GoProFromRingtonesFragment : PremiumUserEvents()
    object GoProSingleRingtoneFragment : PremiumUserEvents()
    object GoProPromoNotification : PremiumUserEvents()
    object GoProFromClassicalMusicNotification : PremiumUserEvents()
    object GoProStillListeningDialog : PremiumUserEvents()
    object UserBoughtInApp : PremiumUserEvents()
}
