/*
 * Sealed set of navigation and dialog requests. The objects are singletons that carry no data, so
 * a receiver matches them by type in a when. The classes carry the callbacks and text their dialog
 * needs, and each posting of one is a new instance.
 */
package com.landetor.common.ui.communication.viewevents

import android.text.Spanned

/**
 * Navigation and dialog requests that screens post to the activity-scoped
 * InterFragmentCommunicationModel.
 */
sealed class NavigationUserEvents {
    // section changes
    object GoToRingtones : NavigationUserEvents()
    object GoToWallpapers : NavigationUserEvents()
    object GoToLiveWallpapers : NavigationUserEvents()
    object GoToCallScreen : NavigationUserEvents()
    object GoToClassicalMusic : NavigationUserEvents()
    object GoToWhatsAppStickers : NavigationUserEvents()
    object GoToUnitCoverter : NavigationUserEvents()

    // tabs of a section's home
    object GoToHomeFromSearch : NavigationUserEvents()
    object GoToHomeRootFromSearch : NavigationUserEvents()
    object GoToHomeFromFavorites : NavigationUserEvents()
    object GoToHomeRootFromFavorites : NavigationUserEvents()
    object GoToHomeFromPremium : NavigationUserEvents()
    object GoToHomeRootFromPremium : NavigationUserEvents()
    object SearchFooterReClicked : NavigationUserEvents()

    // dialogs and effects shown by the activity
    object CategoryUnlockedKonfetti : NavigationUserEvents()
    object RateAppDialog : NavigationUserEvents()
    object ClearCacheDialog : NavigationUserEvents()
    object UserSubscribed : NavigationUserEvents()
    object ForceUpdate : NavigationUserEvents()
    object StartAddingStickersProcess : NavigationUserEvents()

    /**
     * Holds three callbacks for the dialog's possible outcomes, and a flag for whether the dialog
     * may be cancelled.
     */
    class NoInternetConnection(
        val openWifi: () -> Unit,
        val cancelAction: () -> Unit,
        val onInternetConnectedAction: () -> Unit,
        val cancelable: Boolean
    ) : NavigationUserEvents()

    /**
     * Has the same shape as NoInternetConnection without the Wi-Fi action: a retry callback, a
     * cancel callback and the cancelable flag.
     */
    class ErrorGettingDataEvent(
        val retryAction: () -> Unit,
        val cancelAction: () -> Unit,
        val cancelable: Boolean
    ) : NavigationUserEvents()

    /**
     * Spanned keeps any styling spans of the credits text.
     */
    class CreditsDialogEvent(val creditsText: Spanned) : NavigationUserEvents()

    /**
     * Carries the sticker pack's name and whether the dialog can be cancelled.
     */
    class AddStickerPackDialog(val cancelable: Boolean, val stickerPackName: String) : NavigationUserEvents()
}
