/*
 * Robolectric tests that MainActivity turns each navigation event into its dialog, and that the
 * dialogs' buttons run the given callbacks or start the expected activities. Events are posted
 * through the post helper to the activity's InterFragmentCommunicationModel, or to the model's
 * static LiveData, and idle(0) delivers them before any check. The last test launches twice for
 * each stored subscription state to prove that state's dialog is not shown again.
 */
package com.landetor.classes

import android.content.Intent
import android.net.ConnectivityManager
import android.text.Html
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.landetor.common.ui.base.BaseDialogClass.Companion.DialogTags
import com.landetor.common.ui.communication.viewevents.NavigationUserEvents
import com.landetor.common.ui.communication.viewmodels.InterFragmentCommunicationModel
import com.landetor.core.inapp.UtilsSubscriptions
import com.landetor.core.inapp.UtilsSubscriptions.SubscriptionState
import com.landetor.core.sharedprefs.SharedPrefsManager
import nl.dionsegijn.konfetti.KonfettiView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetwork

/** Job 4: the dialogs MainActivity opens on the screens' events. */
@RunWith(RobolectricTestRunner::class)
class MainDialogsTest : ShellTest() {

    private fun MainActivity.post(event: NavigationUserEvents) {
        // postValue delivers later on the main thread, so idle(0) is needed before the dialog can
        // be found.
        ViewModelProvider(this)[InterFragmentCommunicationModel::class.java].moduleNavigation.postValue(event)
        idle(0)
    }

    @Test
    fun theNoInternetDialogStaysUntilTheConnectionIsBack_thenClosesAndGoesOn() {
        val activity = launch().get()
        val calls = mutableListOf<String>()
        // The three callbacks append their names to calls, so the list records which ran and in
        // what order.
        activity.post(NavigationUserEvents.NoInternetConnection({ calls += "wifi" }, { calls += "cancel" }, { calls += "online" }, false))
        val dialog = latestDialog()
        assertEquals(activity.getString(R.string.dialog_no_internet_title), dialog.title())
        // The positive button runs the wifi callback and leaves the dialog open. Only a network
        // becoming available closes it.
        dialog.press(AlertDialog.BUTTON_POSITIVE)
        assertTrue(dialog.isShowing)

        val connectivity = activity.getSystemService(ConnectivityManager::class.java)
        // Tells every registered network callback that a network is available, as the system does
        // on reconnect.
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        idle(0)
        assertFalse(dialog.isShowing)
        // cancel never ran. The order shows the positive button first, then the connection coming
        // back.
        assertEquals(listOf("wifi", "online"), calls)
    }

    @Test
    fun eachEventOpensItsDialog() {
        val activity = launch().get()
        val calls = mutableListOf<Any>()

        activity.post(NavigationUserEvents.ErrorGettingDataEvent({ calls += "retry" }, { calls += "cancel" }, true))
        latestDialog().apply { assertEquals(activity.getString(R.string.dialog_error_getting_data_title), title()) }
            .press(AlertDialog.BUTTON_POSITIVE)
        // The positive button of the error dialog runs only the retry callback.
        assertEquals(listOf<Any>("retry"), calls)

        activity.post(NavigationUserEvents.CreditsDialogEvent(Html.fromHtml("Song by <a href=\"https://example.com\">Bach</a>")))
        assertEquals(activity.getString(R.string.dialog_credits_title), latestDialog().title())

        activity.post(NavigationUserEvents.RateAppDialog)
        latestDialog().press(AlertDialog.BUTTON_POSITIVE)
        // Rating opens the store's details page for the app.
        assertEquals("market://details?id=com.example.app", shadowOf(activity).nextStartedActivity.dataString)

        // calls also collects every value this model LiveData fires, so after the positive press
        // its last element must be StartAddingStickersProcess.
        ViewModelProvider(activity)[InterFragmentCommunicationModel::class.java].fireAddStickersPackDialog.observeForever { calls += it }
        activity.post(NavigationUserEvents.AddStickerPackDialog(true, "Cats"))
        // The pack name Cats is inserted into the message text.
        assertEquals("Add the sticker pack Cats to WhatsApp?", latestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
        latestDialog().press(AlertDialog.BUTTON_POSITIVE)
        assertEquals(NavigationUserEvents.StartAddingStickersProcess, calls.last())

        activity.post(NavigationUserEvents.CategoryUnlockedKonfetti)
        // The confetti view has an active particle system right after the event.
        assertTrue(activity.view<KonfettiView>(R.id.viewKonfetti).getActiveSystems().isNotEmpty())

        activity.post(NavigationUserEvents.UserSubscribed)
        assertNotNull(activity.supportFragmentManager.findFragmentByTag(DialogTags.UserSubscribedDialog.toString()))

        // This event uses the model's static LiveData instead of post, so idle(0) is called
        // directly.
        InterFragmentCommunicationModel.fireWikipediaExternalDialog.postValue("https://en.wikipedia.org/wiki/Bach")
        idle(0)
        assertNotNull(activity.supportFragmentManager.findFragmentByTag(DialogTags.WikipediaExternalData.toString()))
        // The positive button opens the link as an ACTION_VIEW intent with the same url.
        latestDialog().press(AlertDialog.BUTTON_POSITIVE)
        shadowOf(activity).nextStartedActivity.apply {
            assertEquals(Intent.ACTION_VIEW, action)
            assertEquals("https://en.wikipedia.org/wiki/Bach", dataString)
        }
    }

    @Test
    fun eachSubscriptionStateDialogIsShownOnce() {
        val prefs = SharedPrefsManager.preferences(RuntimeEnvironment.getApplication())
        // Each of the four subscription states paired with the title string its dialog must show.
        val titles = mapOf(
            SubscriptionState.SUBSCRIPTION_ON_HOLD to R.string.subscription_on_hold,
            SubscriptionState.SUBSCRIPTION_IN_GRACE_PERIOD to R.string.subscription_payment_declined,
            SubscriptionState.SUBSCRIPTION_CANCELED to R.string.subscription_restore,
            SubscriptionState.SUBSCRIPTION_RECOVERED to R.string.subscription_success
        )
        // Take SUBSCRIPTION_CANCELED as an example. Its value is stored as a string, the first
        // launch shows the subscription_restore title, and the second launch leaves the count of
        // shown dialogs unchanged.
        for ((state, title) in titles) {
            prefs.edit().putString(UtilsSubscriptions.CURRENT_SUBS_STATE_PREFS_KEY, state.value.toString()).commit()
            val activity = launch().get()
            assertEquals(activity.getString(title), latestDialog().title())
            latestDialog().dismiss()
            // Counting every shown dialog before and after the second launch proves that launch
            // opened none.
            val shown = ShadowDialog.getShownDialogs().size
            launch()
            assertEquals(shown, ShadowDialog.getShownDialogs().size)
        }
    }
}
