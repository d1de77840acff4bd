/*
 * Settings screen: it binds SettingsViewModel to the layout and wires each row either to a view
 * model action or to navigation. userSettings and utils must be assigned in
 * onInitDependencyInjection before onInitDataBinding reads them, or the lateinit access throws.
 * The cache label is computed once when the view is created and recomputed whenever
 * UserSettings.clearCacheRefresher reports a finished clear. The companion flag settingsClicked is
 * process-wide and is reset when the fragment is destroyed.
 */
package com.landetor.classes.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.landetor.classes.R
import com.landetor.classes.databinding.FragmentSettingsBinding
import com.landetor.classes.di.DynamicModuleDependencies
import com.landetor.classes.ui.viewmodel.SettingsViewModel
import com.landetor.common.ui.base.BaseFragment
import com.landetor.common.ui.communication.viewevents.NavigationUserEvents
import com.landetor.common.ui.communication.viewmodels.InterFragmentCommunicationModel
import com.landetor.common.ui.extensions.observe
import com.landetor.core.navigation.NavigationState
import com.landetor.core.navigation.NavigationStateManager
import com.landetor.core.usersettings.UserSettings
import com.landetor.core.utils.Utils
import dagger.hilt.EntryPoints
import timber.log.Timber

class SettingsFragment: BaseFragment<FragmentSettingsBinding, SettingsViewModel>(R.layout.fragment_settings) {
    lateinit var userSettings: UserSettings
    lateinit var utils: Utils

    /**
     * Scoped to the host activity, so other fragments in that activity share this instance and can
     * pick up the events posted to it.
     */
    private val communicationModel : InterFragmentCommunicationModel by activityViewModels()

    init {
        Timber.v(SettingsFragment::class.java.name)
    }

    override fun onInitDependencyInjection() {
        // Reads the dependencies from the application's Hilt entry point instead of having them
        // injected into the fragment's fields.
        EntryPoints.get(requireActivity().application, DynamicModuleDependencies::class.java).let {
            userSettings = it.userSettings()
            utils = it.utils()
        }
    }

    override fun onInitDataBinding() {
        // Fragment-scoped view model, handed to the base class and the layout binding
        val settingsViewModel: SettingsViewModel by viewModels()
        settingsViewModel.initDependencies(userSettings, utils)
        viewModel = settingsViewModel
        viewBinding.viewModel = viewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Posted again every time the view is created, so returning to this screen sets the global
        // navigation state once more.
        NavigationStateManager.navigationState.postValue(NavigationState.BackButtonNoSettings)

        // Seeds the theme LiveData with the stored theme so that the observer registered below
        // fills in the label; because this uses postValue, the value arrives after the observer is
        // attached.
        viewModel.userThemeSelection.postValue(UserSettings.GetUserActiveTheme(requireContext()))
        with(viewBinding) {
            backButton.setOnClickListener {
                findNavController().popBackStack()
            }

            notifSwitch.isChecked  = viewModel.areNotifsOn()
            notifSwitch.setOnCheckedChangeListener { _, isChecked ->
                viewModel.setNotifsOn(isChecked)
                // Re-reads the stored value rather than trusting isChecked, so the switch shows
                // what was actually saved.
                notifSwitch.isChecked  = viewModel.areNotifsOn()
            }
        }


        // Emissions of false are ignored by refreshClearCacheLabel; only true triggers a recount
        // of the cache size.
        observe(UserSettings.clearCacheRefresher, ::refreshClearCacheLabel)

        viewModel.userThemeSelection.observe(viewLifecycleOwner, {
             // Any value other than Dark or Light, null included, shows the default-theme label.
             when(it) {
                 UserSettings.SystemThemeType.Dark -> {
                     viewBinding.themeChoice.text = resources.getString(R.string.dialog_theme_dark)
                 }
                 UserSettings.SystemThemeType.Light -> {
                     viewBinding.themeChoice.text = resources.getString(R.string.dialog_theme_light)
                 }
                 else -> {
                     viewBinding.themeChoice.text = resources.getString(R.string.dialog_theme_default)
                 }
             }
        })

        viewBinding.themeWrap.setOnClickListener {
            viewModel.activateThemeSelection(this)
        }

        viewBinding.languageWrap.setOnClickListener {
           openLanguageFragment()
        }

        viewBinding.languageChoice.text = resources.getString(R.string.settings_language_current_choise)

        viewBinding.clCacheLabel.text = viewModel.returnCurrentCacheSizeLabel(requireContext())
        viewBinding.clCacheWrap.setOnClickListener {
            // The fragment only asks the activity-level listener to show the dialog; the label
            // updates later through clearCacheRefresher.
            communicationModel.moduleNavigation.postValue(NavigationUserEvents.ClearCacheDialog)
        }

        viewBinding.appVersion.text = viewModel.returnCurrentAppVersion()
        viewBinding.rateWrap.setOnClickListener {
            viewModel.rateApp(requireCompatActivity())
        }

        viewBinding.shareWrap.setOnClickListener {
            viewModel.shareApp(requireCompatActivity())
        }

        viewBinding.moreAppsWrap.setOnClickListener {
            viewModel.moreApps(requireCompatActivity())
        }

        viewBinding.privacyWrap.setOnClickListener {
            viewModel.privacyPolicy(requireCompatActivity())
        }

        viewBinding.termsOfUseWrap.setOnClickListener {
            viewModel.termsOfUse(requireCompatActivity())
        }
    }

    private fun openLanguageFragment() {
        findNavController().navigate(R.id.action_settingsFragment_to_languagesFragment)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Shared by every instance because it lives in the companion object, not in this fragment.
        settingsClicked = false
    }

    /**
     * Uses viewBinding, so it must only run while the view exists; observe is given the fragment's
     * lifecycle here.
     */
    internal fun refreshClearCacheLabel(cleared: Boolean) {
        if(cleared) {
           viewBinding.clCacheLabel.text = viewModel.returnCurrentCacheSizeLabel(requireContext())
        }
    }
    companion object{
        var settingsClicked = false
    }
}
