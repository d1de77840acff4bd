package com.landetor.ringtones.ui.fragments

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import com.landetor.classes.di.DynamicModuleDependencies
import com.landetor.core.download.SetAsType
import com.landetor.core.permissions.PermissionsManager
import com.landetor.ringtones.R
import dagger.hilt.EntryPoints

/**
 * Asks for the permissions that the set-as action in the argument "setAsAction" (a SetAsType name,
 * NONE by default: storage only) needs. Once they are all granted, it sets the fragment result
 * "requestKey" with "autoSetAction" = that name and goes back, so the screen below continues the
 * action.
 */
class PermissionsFragment : Fragment(R.layout.fragment_permissions) {
    private lateinit var permissionsManager: PermissionsManager
    private val setAsAction get() = SetAsType.valueOf(arguments?.getString("setAsAction") ?: SetAsType.NONE.name)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        permissionsManager = EntryPoints.get(requireActivity().application, DynamicModuleDependencies::class.java).permissionsManager()
        view.findViewById<Button>(R.id.allowButton).setOnClickListener {
            missingPermission(permissionsManager, requireActivity(), setAsAction)?.let {
                permissionsManager.requestPermission(requireActivity(), it, this)
            }
        }
    }

    /** Back from the system's permission screens the app resumes: continue once all are granted. */
    override fun onResume() {
        super.onResume()
        if (missingPermission(permissionsManager, requireActivity(), setAsAction) == null) {
            setFragmentResult("requestKey", bundleOf("autoSetAction" to setAsAction.name))
            findNavController().popBackStack()
        }
    }

    companion object {
        /** The PermissionsManager request code of the first permission [type] still lacks, or null. */
        fun missingPermission(manager: PermissionsManager, activity: Activity, type: SetAsType): Int? = when {
            !manager.isExternalStoragePermissionGranted(activity) -> PermissionsManager.sPERMISSIONS_WRITE_EXTERNAL_STORAGE_CONST
            type == SetAsType.CONTACT && !manager.isReadWriteContactsGranted(activity) ->
                PermissionsManager.sPERMISSIONS_READ_WRITE_CONTACTS_CONST
            type in listOf(SetAsType.RINGTONE, SetAsType.ALARM, SetAsType.NOTIFICATION) && !manager.isWriteSettingsGranted(activity) ->
                PermissionsManager.sPERMISSIONS_WRITE_SETTINGS_CONST
            else -> null
        }
    }
}
