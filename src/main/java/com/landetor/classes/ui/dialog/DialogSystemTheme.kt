/*
 * Lets the user choose a light, dark or follow-system theme mode and stores the choice through a
 * view model. The dependencies come from a Hilt entry point on the application, and the view model
 * is then built with them. When the view is ready, the stored index ticks the matching radio
 * button. A later change saves the new mode, rebuilds the host activity and closes the dialog.
 */
package com.landetor.classes.ui.dialog

import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import androidx.fragment.app.viewModels
import com.landetor.classes.R
import com.landetor.classes.di.DynamicModuleDependencies
import com.landetor.classes.ui.viewmodel.DialogSystemThemeViewModel
import com.landetor.common.ui.base.BaseDialogClassWithViewModel
import com.landetor.core.usersettings.UserSettings
import dagger.hilt.EntryPoints
import com.landetor.classes.databinding.DialogSystemThemeBinding
import timber.log.Timber

class DialogSystemTheme :
    BaseDialogClassWithViewModel<DialogSystemThemeBinding, DialogSystemThemeViewModel>(R.layout.dialog_system_theme) {

    /**
     * Set in onInitDependencyInjection, and it must be set before onInitDataBinding passes it to
     * the view model.
     */
    lateinit var userSettings: UserSettings

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.cancelBtn.setOnClickListener {
            dismiss()
        }

        val currentSelectionIndex: Int = viewModel.ReturnActiveSelectionIndex()
        // The index is used as a child position, so the radio buttons' order in the layout must
        // match the mode numbers. An index outside the group's children makes the cast throw.
        val radioBtn = viewBinding.radioBtnGroup.getChildAt(currentSelectionIndex) as RadioButton
        // The button is checked before the listener is attached, so restoring the saved mode does
        // not trigger the save-and-recreate path.
        radioBtn.isChecked = true

        viewBinding.radioBtnGroup.setOnCheckedChangeListener { group, checkedId ->
            Timber.tag("radioBtnGroup")
            // For example, tapping darkRadioBtn stores 1, and any other id, including the system
            // button, falls through to 2.
            val selectedMode: Int = when (checkedId) {
                R.id.lightRadioBtn -> {
                    0 // light
                }
                R.id.darkRadioBtn -> {
                    1 // dark
                }
                else -> {
                    2 // follow system
                }
            }
            viewModel.SetNewSelectionMode(selectedMode)
            Timber.i("radioBtnGroup---> %s", checkedId)
            // The activity is rebuilt only after the new mode is stored.
            requireActivity().recreate()
            dismiss()
        }

    }

    override fun onInitDataBinding() {
        // The view model is scoped to this dialog, not to the activity.
        val dialogViewModel: DialogSystemThemeViewModel by viewModels()
        dialogViewModel.initDependencies(userSettings)
        setViewModel(dialogViewModel)
        viewBinding.viewModel = viewModel
    }

    override fun onInitDependencyInjection() {
        val hiltEntryPoint = EntryPoints.get(
            requireActivity().application,
            DynamicModuleDependencies::class.java
        )

        userSettings = hiltEntryPoint.userSettings()
    }
}
