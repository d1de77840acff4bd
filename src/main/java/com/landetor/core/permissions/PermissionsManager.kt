/*
 * Checks and requests the app's runtime permissions, write-settings and overlay access, the call
 * screening role and two app-op permissions, as a singleton built from the application context and
 * a shared-preferences wrapper. requestPermission picks a branch by integer request code. Special
 * accesses go to a settings or role intent, and runtime permissions go through
 * fragment.requestPermissions. A stored per-code flag, written by markSettingsDialogRequired and
 * read by shouldGoToSettingsBeFired, redirects to the app details screen instead. Every request
 * starts from the passed Fragment, whose result callbacks get the same code; the is, can and are
 * methods only read current state.
 */
package com.landetor.core.permissions

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.app.role.RoleManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleObserver
import com.landetor.core.sharedprefs.SharedPrefsManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class PermissionsManager @Inject constructor(
    @ApplicationContext val context: Context,
    val sharedPrefsManager: SharedPrefsManager
    ): LifecycleObserver {

    /**
     * Prefix for per-code preference keys; code 2001 gives
     * "permission_settings_dialog_required_prefsKey2001". Changing it leaves flags stored under
     * the old keys unread.
     */
    var permmision_prefix_key = "permission_settings_dialog_required_prefsKey"

    init {
        Timber.tag(PermissionsManager::class.java.name)
        Timber.v("init")
    }

    fun isExternalStoragePermissionGranted(activity: Activity):Boolean{
        // From API 29 storage is reported granted with no check; below that only
        // WRITE_EXTERNAL_STORAGE is tested, not the read permission that requestPermission also
        // asks for.
        if (Build.VERSION.SDK_INT >= 29) {
            return true
        } else {
            if (ActivityCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return false
            }

            return true
        }
    }

    fun isReadWriteContactsGranted(activity: Activity):Boolean{
        // Only WRITE_CONTACTS is tested, though requestPermission also asks for READ_CONTACTS;
        // checkIfPermissionIsAlreadyAllowed and the composite checks rely on this result.
        if (ActivityCompat.checkSelfPermission(
                activity,
                Manifest.permission.WRITE_CONTACTS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return false
        }

        return true
    }

    fun isReadPhoneStateGranted(activity: Activity):Boolean{
        // Only READ_PHONE_STATE is tested, not ANSWER_PHONE_CALLS, which requestPermission
        // requests alongside it.
        return if (ActivityCompat.checkSelfPermission(
                activity,
                Manifest.permission.READ_PHONE_STATE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            true
        } else {
            false
        }
    }

    /**
     * With a null fragment no screen or dialog opens, though preference reads and logging still
     * run. Results come back to the fragment under the same code, except for the two app-op codes,
     * which use startActivity and return no result.
     */
    fun requestPermission(
        activity: Activity,
        permissionRequestCode: Int,
        fragment: Fragment? = null) {
        val userPermission: MutableList<String> = ArrayList()

        // This is a separate if, so control then reaches the chain below, where no condition
        // matches these two codes.
        if(permissionRequestCode == sPERMISSION_MIUI_DRAW_LOCK_SCREEN_OP_CODE
            || permissionRequestCode == sPERMISSION_MIUI_START_ACTIVITY_FROM_BACKGROUND_OP_CODE
        ) {
            try {
                //Open the specific App Info page:
                val intent =
                    Intent("miui.intent.action.APP_PERM_EDITOR")
                // Targets an explicit activity in another package; if it cannot be started, the
                // exception is caught and the app details screen opens instead.
                intent.setClassName(
                    "com.miui.securitycenter",
                    "com.miui.permcenter.permissions.PermissionsEditorActivity"
                )
                intent.putExtra("extra_pkgname", activity.packageName)
                fragment?.startActivity(intent)
            }
            catch (ex: java.lang.Exception) {
                Timber.i("Error on starting ${permissionRequestCode} intent, error-> $ex")
                GoToPermmissionSettings(permissionRequestCode, fragment)
            }
        }
        if (permissionRequestCode == sPERMISSIONS_WRITE_SETTINGS_CONST) {
            try {
                //Open the specific App Info page:
                val intent =
                    Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS)
                // The package URI scopes the settings screen to this app.
                intent.data = Uri.fromParts("package", activity.packageName, null)
                fragment?.startActivityForResult(intent, permissionRequestCode)
            } catch (ex: java.lang.Exception) {
                Timber.i("Error on starting ${permissionRequestCode} intent, error-> $ex")
                GoToPermmissionSettings(permissionRequestCode, fragment)

            }
        } else if (permissionRequestCode == sPERMISSIONS_DRAW_OVER_APPS_CONST) {
            try {
                //Open the specific App Info page:
                val intent =
                    Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
                intent.data = Uri.fromParts("package", activity.packageName, null)
                fragment?.startActivityForResult(intent, permissionRequestCode)
            } catch (ex: java.lang.Exception) {
                Timber.i("Error on starting ${permissionRequestCode} intent, error-> $ex")
                GoToPermmissionSettings(permissionRequestCode, fragment)

            }
        }
        else if (permissionRequestCode == sPERMISSIONS_CALL_DETECTION_CONST && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Reached only on API 29 or higher, where RoleManager exists; on lower versions code
            // 2005 matches no branch and nothing happens.
            try {
                val roleManager = activity.getSystemService(Context.ROLE_SERVICE) as RoleManager
                val intent = roleManager.createRequestRoleIntent(RoleManager.ROLE_CALL_SCREENING)
                fragment?.startActivityForResult(intent, permissionRequestCode)
            }
            catch (ex: java.lang.Exception) {
                Timber.i("Error on starting ${permissionRequestCode} intent, error-> $ex")
                GoToPermmissionSettings(permissionRequestCode, fragment)
            }
        }
        else if (permissionRequestCode == sPERMISSIONS_WRITE_EXTERNAL_STORAGE_CONST) {
            // The first entry is the only one checked for rationale below.
            userPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            userPermission.add(Manifest.permission.READ_EXTERNAL_STORAGE)

            // Example: if the flag for 2000 is stored and storage is still denied, the user goes
            // to app details instead of the system prompt.
            if(shouldGoToSettingsBeFired(permissionRequestCode, activity)) {
                Timber.i("User clicked don't show again and we should fire dialog that takes him to permmisiion settings")
                GoToPermmissionSettings(permissionRequestCode, fragment)
            }
            else if (fragment?.shouldShowRequestPermissionRationale(userPermission[0]) == true) {
                Timber.v("shouldShowRequestPermissionRationale")
                showSystemRationaleForPermission(
                    activity,
                    userPermission.toTypedArray(),
                    permissionRequestCode,
                    fragment)
            }
            else {
                // The list always holds two entries at this point, so this test always passes.
                if (userPermission.isNotEmpty()) {
                    Timber.v("isNotEmpty")
                    fragment?.requestPermissions(
                        userPermission.toTypedArray(),
                        permissionRequestCode)
                }
            }
        }
        else if (permissionRequestCode == sPERMISSIONS_READ_WRITE_CONTACTS_CONST) {
            // READ_CONTACTS is added second, so only WRITE_CONTACTS drives the rationale check.
            userPermission.add(Manifest.permission.WRITE_CONTACTS)
            userPermission.add(Manifest.permission.READ_CONTACTS)

            if(shouldGoToSettingsBeFired(permissionRequestCode, activity)) {
                Timber.i("User clicked don't show again and we should fire dialog that takes him to permmisiion settings")
                GoToPermmissionSettings(permissionRequestCode, fragment)
            }
            else if (fragment?.shouldShowRequestPermissionRationale(userPermission[0]) == true) {
                Timber.v("shouldShowRequestPermissionRationale")
                showSystemRationaleForPermission(
                    activity,
                    userPermission.toTypedArray(),
                    permissionRequestCode,
                    fragment)
            }
            else {
                if (userPermission.isNotEmpty()) {
                    Timber.v("isNotEmpty")
                    fragment?.requestPermissions(
                        userPermission.toTypedArray(),
                        permissionRequestCode)
                }
            }
        }
        else if(permissionRequestCode == sPERMISSIONS_READ_PHONE_STATE_CONST) {
            // The rationale check looks only at READ_PHONE_STATE.
            userPermission.add(Manifest.permission.READ_PHONE_STATE)
            userPermission.add(Manifest.permission.ANSWER_PHONE_CALLS)

            if(shouldGoToSettingsBeFired(permissionRequestCode, activity)) {
                Timber.i("User clicked don't show again and we should fire dialog that takes him to permmisiion settings")
                GoToPermmissionSettings(permissionRequestCode, fragment)
            }
            else if (fragment?.shouldShowRequestPermissionRationale(userPermission[0]) == true) {
                Timber.v("shouldShowRequestPermissionRationale")
                showSystemRationaleForPermission(
                    activity,
                    userPermission.toTypedArray(),
                    permissionRequestCode,
                    fragment)
            } else {
                if (userPermission.isNotEmpty()) {
                    Timber.v("isNotEmpty")
                    fragment?.requestPermissions(
                        userPermission.toTypedArray(),
                        permissionRequestCode)
                }
            }
        }
    }

    /**
     * True only when the flag for this code is stored and the permission is not currently held;
     * codes other than 2000, 2001 and 2004 count as allowed, so for them it is never true.
     */
    fun shouldGoToSettingsBeFired(permissionRequestCode: Int, activity: Activity):Boolean {
     return sharedPrefsManager.sharedPreferences.getBoolean(permmision_prefix_key+permissionRequestCode, false) && (!checkIfPermissionIsAlreadyAllowed(permissionRequestCode,activity))
    }

    private fun checkIfPermissionIsAlreadyAllowed(permissionRequestCode: Int, activity: Activity):Boolean {
        when (permissionRequestCode) {
            sPERMISSIONS_WRITE_EXTERNAL_STORAGE_CONST  ->  return isExternalStoragePermissionGranted(activity)
            sPERMISSIONS_READ_WRITE_CONTACTS_CONST  ->  return isReadWriteContactsGranted(activity)
            sPERMISSIONS_READ_PHONE_STATE_CONST  ->  return isReadPhoneStateGranted(activity)
        }
        // Codes without a runtime-permission check fall through here and count as granted.
        return true
    }

    fun markSettingsDialogRequired(permissionRequestCode: Int) {
       // apply() writes asynchronously. Nothing in this class clears the flag, so it stays set,
       // and only a granted permission makes shouldGoToSettingsBeFired false again.
       sharedPrefsManager.sharedPreferences.edit().putBoolean(permmision_prefix_key+permissionRequestCode, true).apply()
    }

    private fun showSystemRationaleForPermission(activity: Activity,
                                                 userPermission: Array<String>,
                                                 requestQode: Int,
                                                 fragment: Fragment? = null
    ) {
        // Issues the same request as the non-rationale path; activity is not used.
        fragment?.requestPermissions(
            userPermission,
            requestQode)
    }

    fun isWriteSettingsGranted(activity: Activity):Boolean
    {
        // Below API 23 no special grant exists, so true is returned.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true

        if(Settings.System.canWrite(activity)) return true

        return false
    }

    fun isDrawOverAppsSettingsGranted(activity: Activity):Boolean
    {
        // Below API 23 overlays need no grant, so the method falls through to true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(activity)
        }
        return true
    }

    fun isCallDetectionPermissionGranted(activity: Activity):Boolean
    {
        // Uses the injected context rather than activity; below API 29 or on any exception it
        // falls through to true, so callers see the role as held.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val roleManager = context.getSystemService(Context.ROLE_SERVICE) as RoleManager
                return roleManager.isRoleHeld(RoleManager.ROLE_CALL_SCREENING)
            }
        }
        catch (ex: java.lang.Exception)
        {
            ex.printStackTrace()
        }
        return true
    }

    companion object {
        /**
         * Each code is both a preference-key suffix and the requestCode that callbacks receive;
         * requestPermission branches by equality, so the values must stay distinct.
         */
        const val sPERMISSIONS_WRITE_EXTERNAL_STORAGE_CONST = 2000
        const val sPERMISSIONS_READ_WRITE_CONTACTS_CONST = 2001
        const val sPERMISSIONS_WRITE_SETTINGS_CONST = 2002
        const val sPERMISSIONS_DRAW_OVER_APPS_CONST = 2003
        const val sPERMISSIONS_READ_PHONE_STATE_CONST = 2004
        const val sPERMISSIONS_CALL_DETECTION_CONST = 2005


        /**
         * These two codes are also passed as app-op numbers to checkMIUIPermission.
         */
        const val sPERMISSION_MIUI_DRAW_LOCK_SCREEN_OP_CODE = 10020
        const val sPERMISSION_MIUI_START_ACTIVITY_FROM_BACKGROUND_OP_CODE = 10021
    }

    /**
     * Opens this app's system details screen under requestCode so the fragment gets a result; a
     * null fragment makes this a no-op, and any exception is swallowed.
     */
    fun GoToPermmissionSettings(requestCode: Int, fragment: Fragment?) {
        try {
            val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.packageName))
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            fragment?.startActivityForResult(intent,requestCode)
        }
        catch (ex: Exception)
        {

        }
    }

    /**
     * Same logic as isCallDetectionPermissionGranted, but it uses the context passed in.
     */
    fun isDefaultCallScreeningApp(context: Context): Boolean {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val roleManager = context.getSystemService(Context.ROLE_SERVICE) as RoleManager
                return roleManager.isRoleHeld(RoleManager.ROLE_CALL_SCREENING)
            }
        }
        catch (ex: java.lang.Exception)
        {
            ex.printStackTrace()
        }
        return true
    }


    /**
     * Same result as isDrawOverAppsSettingsGranted, for any Context.
     */
    fun canDrawOverlays(context: Context): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            return Settings.canDrawOverlays(context)
        return true
    }

    /**
     * permissionRequired is false when the op could not be checked; permissionAllowed is then
     * true, so callers treat the op as passing.
     */
    data class SpecialPermissionResult(val permissionRequired: Boolean, val permissionAllowed: Boolean)
    fun checkMIUIPermission(context: Context,permissionCode: Int): SpecialPermissionResult {
        val ops = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        val clazz = ops.javaClass
        try {
            // checkOpNoThrow(int, int, String) is hidden, so it is looked up by reflection
            val method = clazz.getMethod(
                "checkOpNoThrow", Integer.TYPE, Integer.TYPE, String::class.java
            )
            // The request-code constant is passed directly as the op number, with this process's
            // uid and package; any returned mode other than MODE_ALLOWED counts as not allowed.
            val res = method.invoke(ops, permissionCode, android.os.Process.myUid(), context.packageName)
            return SpecialPermissionResult(true, (res as Int) == AppOpsManager.MODE_ALLOWED)
        } catch (e: Exception) {
            // Any failure, such as a missing method or a failed cast, yields (false, true).
            return SpecialPermissionResult(false, true)
        }
    }



    /**
     * && short-circuits left to right, so the reflective app-op lookups run only after the earlier
     * checks pass; this set does not require the call screening role.
     */
    fun isFirstSetPermissionsGranted(activity: Activity): Boolean {
        return isReadPhoneStateGranted(activity) && isReadWriteContactsGranted(activity)
                && canDrawOverlays(activity) && checkMIUIPermission(activity,sPERMISSION_MIUI_DRAW_LOCK_SCREEN_OP_CODE).permissionAllowed
                && checkMIUIPermission(activity,sPERMISSION_MIUI_START_ACTIVITY_FROM_BACKGROUND_OP_CODE).permissionAllowed
    }

    /**
     * Adds the call screening role to the first-set checks; below API 29 that check returns true.
     */
    fun areAllSetAsCallScreenPermissionsGranted(activity: Activity): Boolean {
        return isReadPhoneStateGranted(activity) && isReadWriteContactsGranted(activity)
                && isDefaultCallScreeningApp(activity) && canDrawOverlays(activity)
                && checkMIUIPermission(activity,sPERMISSION_MIUI_DRAW_LOCK_SCREEN_OP_CODE).permissionAllowed
                && checkMIUIPermission(activity,sPERMISSION_MIUI_START_ACTIVITY_FROM_BACKGROUND_OP_CODE).permissionAllowed
    }

    /**
     * The conditions and their order match areAllSetAsCallScreenPermissionsGranted.
     */
    fun areAllSetAsContactCallScreenPermissionsGranted(activity: Activity): Boolean {
        return isReadPhoneStateGranted(activity) && isReadWriteContactsGranted(activity)
                && isDefaultCallScreeningApp(activity) && canDrawOverlays(activity)
                && checkMIUIPermission(activity,sPERMISSION_MIUI_DRAW_LOCK_SCREEN_OP_CODE).permissionAllowed
                && checkMIUIPermission(activity,sPERMISSION_MIUI_START_ACTIVITY_FROM_BACKGROUND_OP_CODE).permissionAllowed
    }
}
