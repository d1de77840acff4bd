/*
 * Exercises the set-as actions on Bell's single screen. Each test opens it through openBell, which
 * waits for the category lock type. One test runs the ringtone, alarm, notification, download and
 * contact actions with the contacts permission granted. Another goes through the permissions
 * screen and a granted system result. The third unlocks a video-locked category through the
 * premium offer dialog. pickContact answers the contact picker with a fixed contact URI.
 */
package com.landetor.ringtones

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.widget.Button
import com.landetor.common.ui.constants.CategoryLockTypeEnum
import com.landetor.ringtones.ui.dialogs.DialogCategoryUnlocked
import com.landetor.ringtones.ui.dialogs.DialogGoPremium
import com.landetor.ringtones.ui.fragments.PermissionsFragment
import com.landetor.ringtones.ui.fragments.RingtonesFragment
import com.landetor.ringtones.ui.fragments.SingleRingtoneFragment
import com.landetor.testing.observed
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SingleRingtoneTest {
    @After
    fun close() = RingtonesApp.closeAll()

    /** Opens Bell, then waits for its category's lock type, which the screen reads when set-as is tapped. */
    private fun openBell(app: RingtonesApp, lockType: CategoryLockTypeEnum = CategoryLockTypeEnum.FREE): SingleRingtoneFragment {
        app.passSplash()
        app.waitForScreen<RingtonesFragment>()
        app.row("Bell").performClick()
        val single = app.waitForScreen<SingleRingtoneFragment>()
        // lockType is private, so reflection reads it; the condition requires categoryIsLocked to
        // be true even when FREE is expected.
        val lockTypeField = SingleRingtoneFragment::class.java.getDeclaredField("lockType").apply { isAccessible = true }
        app.waitFor("the lock type") { single.categoryIsLocked && lockTypeField.getInt(single) == lockType.value }
        return single
    }

    /**
     * Checks the view's own visibility flag, not whether its parents are shown as well.
     */
    private fun RingtonesApp.waitForShown(id: Int) = waitFor("the ${activity.resources.getResourceEntryName(id)}") {
        view<View>(id).visibility == View.VISIBLE
    }

    /** Answers the contact picker with a contact. */
    private fun RingtonesApp.pickContact() {
        var picker: Intent? = null
        waitFor("the contact picker") {
            // Peeking leaves the recorded start queued; the poll goes on until the next started
            // activity is an ACTION_PICK.
            picker = shadowOf(activity).peekNextStartedActivityForResult()?.intent
            picker?.action == Intent.ACTION_PICK
        }
        // Delivers RESULT_OK and a contact URI to the activity, as the picker's answer to the
        // recorded request.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.parse("content://com.android.contacts/contacts/7")))
    }

    @Test
    fun eachSetAsKindDownloadsFromTheCatalogAndEndsWithItsCheckMark() {
        // Granted before the app starts, so the contact action goes straight to the picker rather
        // than the permissions screen of the next test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CONTACTS)
        val app = RingtonesApp("""{"purchase_offer_dialog": false}""")
        openBell(app)
        // Pairs each option with the check mark that must turn visible after its tap; all four run
        // in turn on the same screen.
        listOf(R.id.setAsRingtoneWrap to R.id.ringtoneCheck, R.id.setAsAlarmWrap to R.id.alarmCheck,
            R.id.setAsSmsNotifWrap to R.id.notificationCheck, R.id.downloadWrap to R.id.downloadCheck).forEach { (option, check) ->
            app.click(option)
            app.waitForShown(check)
        }
        app.click(R.id.setAsContactWrap)
        app.pickContact()
        app.waitForShown(R.id.contactCheck)
    }

    @Test
    fun missingPermissionOpensThePermissionsScreenWhoseResultContinuesTheAction() {
        val app = RingtonesApp("""{"purchase_offer_dialog": false}""")
        openBell(app)
        app.click(R.id.setAsContactWrap)
        app.waitForScreen<PermissionsFragment>()
        app.click(R.id.allowButton)
        // The allow button must have asked the system for WRITE_CONTACTS.
        assertEquals(Manifest.permission.WRITE_CONTACTS, shadowOf(app.activity).lastRequestedPermission.requestedPermissions[0])

        // The user allows it in the system's dialog, then comes back to the app.
        val request = shadowOf(app.activity).lastRequestedPermission
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*request.requestedPermissions)
        // No system dialog answers under Robolectric, so the test grants the permission and calls
        // onRequestPermissionsResult itself, with every entry PERMISSION_GRANTED.
        app.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        // Pausing and resuming the activity is the return to the app; the single screen must come
        // back and continue to the picker.
        app.controller.pause().resume()
        app.waitForScreen<SingleRingtoneFragment>()
        app.pickContact()
        app.waitForShown(R.id.contactCheck)
    }

    @Test
    fun lockedCategoryOffersPremiumOrAVideoThatUnlocksIt() {
        // Bell's category 1 is premium here and in_app_type is 0, so openBell expects VIDEO_LOCK
        // instead of FREE.
        val app = RingtonesApp("""{"purchase_offer_dialog": false, "premium_cats": "[\"1\"]", "in_app_type": 0}""")
        val single = openBell(app, CategoryLockTypeEnum.VIDEO_LOCK)
        app.click(R.id.setAsRingtoneWrap)
        val offer = app.waitForScreen<DialogGoPremium>()
        // The first button is the choice this test takes; the unlocked dialog must follow.
        offer.requireView().findViewById<Button>(R.id.dialogFirstButton).performClick()

        app.waitForScreen<DialogCategoryUnlocked>()
        // The unlock is stored in the repository as well as cleared from the screen's
        // categoryIsLocked below.
        assertEquals(true, app.dependencies().ringtonesRepository().isCategoryUnlocked("1").observed()())
        app.waitFor("the unlock") { !single.categoryIsLocked }
        app.click(R.id.setAsRingtoneWrap)
        // With the category unlocked, the same tap now completes and shows the ringtone check.
        app.waitForShown(R.id.ringtoneCheck)
    }
}
