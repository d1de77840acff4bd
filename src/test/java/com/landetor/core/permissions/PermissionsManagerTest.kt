/*
 * Checks which screen PermissionsManager opens for the contacts permission: the system's
 * permission request or the app's settings page. A Robolectric FragmentActivity hosts a fragment
 * added with commitNow, so it is attached before any request is made. The tests set the
 * settings-needed flag or grant the permission, then read the action of the next activity started
 * for a result.
 */
package com.landetor.core.permissions

import android.Manifest
import android.content.pm.PackageManager
import android.provider.Settings
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.landetor.core.permissions.PermissionsManager.Companion.sPERMISSIONS_READ_WRITE_CONTACTS_CONST
import com.landetor.core.sharedprefs.SharedPrefsManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionsManagerTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val fragment = Fragment().also {
        activity.supportFragmentManager.beginTransaction().add(it, "screen").commitNow()
    }
    /**
     * The manager keeps its flags through SharedPrefsManager on the application, so a flag set in
     * one step is seen by the next request.
     */
    private val manager = PermissionsManager(activity.application, SharedPrefsManager(activity.application))

    /** The screen the request opened: the system's permission request or the app's settings. */
    private fun request(): String? {
        manager.requestPermission(activity, sPERMISSIONS_READ_WRITE_CONTACTS_CONST, fragment)
        // Taking the next started activity also removes it, so each call sees only its own
        // request.
        return shadowOf(activity).nextStartedActivityForResult?.intent?.action
    }

    @Test
    fun asksForThePermissionUntilTheUserIsFlaggedForSettings() {
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request())
        // The contacts constant asks for WRITE_CONTACTS first.
        assertEquals(Manifest.permission.WRITE_CONTACTS, shadowOf(activity).lastRequestedPermission.requestedPermissions[0])

        // Once flagged, the denied permission leads to the app's settings page instead.
        manager.markSettingsDialogRequired(sPERMISSIONS_READ_WRITE_CONTACTS_CONST)
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, request())
    }

    @Test
    fun grantedPermissionNeverSendsToSettings() {
        manager.markSettingsDialogRequired(sPERMISSIONS_READ_WRITE_CONTACTS_CONST)
        // A granted permission overrides the flag: the request goes to the system, not to
        // settings.
        shadowOf(activity.application).grantPermissions(Manifest.permission.WRITE_CONTACTS)
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request())
    }
}
