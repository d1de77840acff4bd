/*
 * Checks RemoteConfigHelper's getters against remote values read from a temporary JSON file. Each
 * test writes the file and points FirebaseRemoteConfig at it through the FILE_PROPERTY system
 * property. It then runs initRemoteConfig with a Robolectric activity and drains the main looper
 * until the fetch-finished LiveData reports true. One test reads well-formed values back. The
 * other feeds malformed, incomplete or unmatched values and expects each getter to answer the
 * default registered in RCParametars, parsed with Gson, or the getter's own fallback.
 */
package com.landetor.core.firebase

import android.app.Activity
import com.landetor.core.ads.AdsManager
import com.landetor.core.firebase.RemoteConfigHelper.InAppType
import com.landetor.core.firebase.RemoteConfigHelper.SubscriptionLayerType
import com.landetor.core.firebase.json.dataclasses.AdsListConfiguration
import com.landetor.core.firebase.json.dataclasses.AdsListItem
import com.landetor.core.firebase.json.dataclasses.AdsOnSetAsConfiguration
import com.landetor.core.firebase.json.dataclasses.AdsOnStartConfiguration
import com.landetor.core.firebase.json.dataclasses.AdsOnStartIds
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import java.io.File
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

@RunWith(RobolectricTestRunner::class)
class RemoteConfigHelperTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * A new temporary file for each test instance, deleted in the teardown.
     */
    private val file = File.createTempFile("remoteconfig", ".json")
    /**
     * The registered defaults that the fallback test compares against.
     */
    private val defaults = RCParametars(context)

    /** Leaves no fetched values active for the other tests. */
    @After
    fun activateNothing() {
        file.writeText("{}")
        // Runs while the property still points at the file, so the empty object is what gets
        // fetched and activated.
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
        System.clearProperty(FirebaseRemoteConfig.FILE_PROPERTY)
        // AdsManager.activity is static and set by fetch, so it is cleared to keep the activity
        // out of later tests.
        AdsManager.activity = null
        file.delete()
    }

    /** Starts the app's remote config as MainActivity does, the file holding the remote values. */
    private fun fetch(json: String): RemoteConfigHelper {
        file.writeText(json)
        System.setProperty(FirebaseRemoteConfig.FILE_PROPERTY, file.path)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val helper = RemoteConfigHelper(context)
        var finished = false
        // Observed before init so that the finished signal is not missed.
        helper.getFetchFinished().observeForever { finished = it }
        helper.initRemoteConfig(activity)
        AdsManager.activity = activity
        // After one drain of the main looper the fetch must already have finished.
        ShadowLooper.idleMainLooper()
        assertTrue(finished)
        return helper
    }

    /**
     * Parses a parameter's default value, written as JSON, into the getter's type so the two can
     * be compared with equals.
     */
    private inline fun <reified T> default(parametar: RCParametars.RemoteParametar): T =
        Gson().fromJson(parametar.defaultValue.toString(), T::class.java)

    @Test
    fun validRemoteValuesAreAnswered() {
        val helper = fetch("""{"force_update_ver_number": 13001, "show_white_screen_on_start": true, "in_app_type": 0,
            "ads_onStart": {"isEnabled": false, "adIDS": {"native": "n1", "interstitial": "i1"}},
            "ads_RingtoneList": {"adIDS": [{"adID": "r1", "position": 5}]}, "premium_cats": ["7", "9"]}""")

        assertEquals(13001, helper.getForceUpdateVerNumber())
        assertTrue(helper.isWhiteScreenOnStartNeedToShow())
        // in_app_type 0 maps to NO_INAPP.
        assertEquals(InAppType.NO_INAPP, helper.getInAppType())
        assertEquals(AdsOnStartConfiguration(false, AdsOnStartIds("n1", "i1")), helper.getAdsOnStartConfiguration())
        assertEquals(AdsListConfiguration(listOf(AdsListItem("r1", 5))), helper.getAdsRingtoneListConfiguration())
        // premium_cats keeps its string ids in order.
        assertEquals(listOf("7", "9"), helper.getPremiumCats().premiumCatIDS)
    }

    @Test
    fun malformedIncompleteOrUnknownValuesFallBackToTheDefaults() {
        // ads_onStart is a string holding cut-off JSON, ads_onSetAs lacks its interstitial id, the
        // list item lacks its adID, and in_app_type 7 and subs_montly_layer 4 match no known type.
        val helper = fetch("""{"ads_onStart": "{\"isEnabled\": false, \"adIDS\": ", "ads_onSetAs": {"adIDS": {"native": "n1"}},
            "ads_RingtoneList": {"adIDS": [{"position": 2}]}, "in_app_type": 7, "subs_montly_layer": 4}""")

        val onStart = helper.getAdsOnStartConfiguration()
        assertEquals(default<AdsOnStartConfiguration>(defaults.ads_onStart_RParametar), onStart)
        // The default turns the on-start ads on, unlike the remote false that never parsed.
        assertTrue(onStart.isEnabled)
        // A partial object is answered with the whole default.
        assertEquals(default<AdsOnSetAsConfiguration>(defaults.ads_onSetAs_RParametar), helper.getAdsOnSetAsConfiguration())
        assertEquals(default<AdsListConfiguration>(defaults.ads_RingtoneList_RParametar), helper.getAdsRingtoneListConfiguration())
        // The unmatched numbers are answered with SUBSCRIPTION and LOW.
        assertEquals(InAppType.SUBSCRIPTION, helper.getInAppType())
        assertEquals(SubscriptionLayerType.LOW, helper.getSubsMonthlyLayer())
        // Not in the file: the registered defaults
        assertEquals(13000, helper.getForceUpdateVerNumber())
        assertFalse(helper.isWhiteScreenOnStartNeedToShow())
    }
}
