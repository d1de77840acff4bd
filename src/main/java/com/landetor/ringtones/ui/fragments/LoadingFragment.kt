/*
 * Runs the loading screen: it shows a shimmer, asks LoadingViewModel to refresh ringtone data, and
 * waits for dataProcessingFinishedEvent. On success it either posts ForceUpdate or marks
 * categories from remote config and navigates to the home screen. On failure it posts an error or
 * no-internet dialog event through the shared activity-scoped communication model, using the last
 * connectivity state it recorded. The dialog's retry action starts processing again. Dependencies
 * come from a Hilt entry point and must be injected before data binding hands them to the view
 * model.
 */
package com.landetor.ringtones.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.landetor.classes.BuildConfig
import com.landetor.classes.di.DynamicModuleDependencies
import com.landetor.common.ui.base.BaseFragment
import com.landetor.common.ui.communication.viewevents.NavigationUserEvents
import com.landetor.common.ui.communication.viewmodels.InterFragmentCommunicationModel
import com.landetor.common.ui.extensions.observe
import com.landetor.common.ui.livedata.ConnectionLiveData
import com.landetor.core.database.ringtones.repository.RingtonesRepository
import com.landetor.core.events.AppEventsHelper
import com.landetor.core.firebase.RemoteConfigHelper
import com.landetor.core.navigation.NavigationState
import com.landetor.core.navigation.NavigationStateManager
import com.landetor.core.network.NetworkService
import com.landetor.core.utils.Utils
import com.landetor.ringtones.R
import com.landetor.ringtones.databinding.FragmentLoadingBinding
import com.landetor.ringtones.ui.viewmodels.LoadingViewModel
import dagger.hilt.EntryPoints
import kotlinx.coroutines.launch
import timber.log.Timber

class LoadingFragment :
    BaseFragment<FragmentLoadingBinding, LoadingViewModel>(R.layout.fragment_loading) {
    private val communicationModel: InterFragmentCommunicationModel by activityViewModels()
    lateinit var remoteConfigHelper: RemoteConfigHelper
    lateinit var networkService: NetworkService
    lateinit var appEventsHelper: AppEventsHelper
    lateinit var ringtonesRepository: RingtonesRepository

    /**
     * Starts as true, so a failure reported before any connectivity update is treated as a data
     * error rather than as no internet.
     */
    var userIsOnline: Boolean = true
    /**
     * Ensures that the category marking and the navigation in goToCategoriesFragment run at most
     * once for each fragment instance, even if success is reported more than once.
     */
    private var oneTimeSwitchActive = true

    init {
        Timber.tag("LoadingFragment")
    }

    /**
     * These lateinit fields are read in onInitDataBinding and later, so this must run first.
     * Otherwise reading them throws UninitializedPropertyAccessException.
     */
    override fun onInitDependencyInjection() {
        val hiltEntryPoint =
            EntryPoints.get(
                requireActivity().application,
                DynamicModuleDependencies::class.java
            )
        remoteConfigHelper = hiltEntryPoint.remoteConfigHelper()
        networkService = hiltEntryPoint.networkService()
        appEventsHelper = hiltEntryPoint.appEventsHelper()
        ringtonesRepository = hiltEntryPoint.ringtonesRepository()
    }

    override fun onInitDataBinding() {
        // The delegate is local, but it still resolves a view model scoped to this fragment. The
        // instance is created on first access.
        val loadingViewModel: LoadingViewModel by viewModels()
        viewModel = loadingViewModel

        // Initialize dependencies in viewModel
        loadingViewModel.initDependencies(
            networkService = networkService,
            ringtonesRepository = ringtonesRepository,
        )

        viewBinding.viewModel = viewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // postValue delivers the new state on the main thread later, not right away.
        NavigationStateManager.navigationState.postValue(NavigationState.FeatureNavigation)

        // Null connectivity values are ignored, so userIsOnline keeps its last known value.
        ConnectionLiveData(requireCompatActivity()).observe(viewLifecycleOwner) { isConnected ->
            isConnected?.let { userIsOnline = it }
        }

        observe(viewModel.dataProcessingFinishedEvent) { success ->
            if (success) {
                continueFlowAfterLoader()
            } else {
                if (userIsOnline) {
                    // The analytics event is logged only when the app entry count is exactly 1.
                    if (Utils.getAppEntryNum(requireContext()) == 1L) {
                        appEventsHelper.logEvent(
                            listOf(AppEventsHelper.AnalyticsType.Firebase),
                            true,
                            "ftu2_3_2_error_data_imp"
                        )
                    }

                    // Retry reruns startDataProcessing and cancel finishes the activity.
                    // cancelable = false means the user must choose one of these actions.
                    communicationModel.moduleNavigation.postValue(
                        NavigationUserEvents.ErrorGettingDataEvent(
                            retryAction = ::RetryFunction,
                            cancelAction = ::CancelFunction,
                            cancelable = false
                        )
                    )
                } else {
                    if (Utils.getAppEntryNum(requireContext()) == 1L) {
                        appEventsHelper.logEvent(
                            listOf(AppEventsHelper.AnalyticsType.Firebase),
                            true,
                            "ftu2_3_1_no_internet_imp"
                        )
                    }

                    communicationModel.moduleNavigation.postValue(
                        NavigationUserEvents.NoInternetConnection(
                            onInternetConnectedAction = ::RetryFunction,
                            cancelAction = ::CancelFunction,
                            openWifi = ::GoToWifiSettings,
                            cancelable = false
                        )
                    )
                }
            }

            // Hides the shimmer after every result, whether it succeeded or failed.
            activateShimmer(false)
        }

        startDataProcessing()

        handleOnBackPressed()
    }

    /**
     * The callback does nothing, so back presses are swallowed. It is tied to viewLifecycleOwner
     * and is removed when the view is destroyed.
     */
    private fun handleOnBackPressed() {
        // Consumes back presses while this screen is shown
        val onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
            }
        }
        // Add the callback to the OnBackPressedDispatcher
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)
    }

    private fun RetryFunction() {
        startDataProcessing()
    }

    private fun CancelFunction() {
        requireCompatActivity().finish()
    }

    private fun GoToWifiSettings() {
        startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
    }

    /**
     * The shimmer is shown before the update starts, and the observer in onViewCreated hides it
     * again when the result arrives.
     */
    private fun startDataProcessing() {
        activateShimmer(true)
        viewModel.updateRingtonesData()
    }

    private fun goToCategoriesFragment() {
        if (!oneTimeSwitchActive) return
        oneTimeSwitchActive = false

        // launch returns at once, so the navigation below does not wait for these remote config
        // reads and view model updates to finish.
        lifecycleScope.launch {
            viewModel.setCatsAsPremium(remoteConfigHelper.getPremiumCats().premiumCatIDS)
            viewModel.setCatsAsFeatured(remoteConfigHelper.getFeaturedCats().featuredCatIDS)
            // Premium categories are marked as rewarded only when the in-app type is NO_INAPP, and
            // only after the premium IDs are set.
            if (remoteConfigHelper.getInAppType() == RemoteConfigHelper.InAppType.NO_INAPP) {
                viewModel.setPremiumCatsCatsAsRewarded()
            }
        }

        findNavController().navigate(R.id.homeRingtonesFragment)
    }

    /**
     * Uses a strict comparison. For example, a remote value of 5 against a version code of 4 posts
     * ForceUpdate, while a remote value of 4 against 4 goes on to the categories screen.
     */
    fun continueFlowAfterLoader() {
        // Any config value above the version code (13000) posts ForceUpdate instead of
        // navigating; exactly 13000 continues to categories.
        if (remoteConfigHelper.getForceUpdateVerNumber() > BuildConfig.VERSION_CODE) {
            communicationModel.moduleNavigation.postValue(NavigationUserEvents.ForceUpdate)
        } else {
            goToCategoriesFragment()
        }
    }

    /**
     * Always stops and hides the shimmer first, then restarts it only if activate is true.
     * Repeated calls therefore end in a single clear state.
     */
    private fun activateShimmer(activate: Boolean) {
        viewBinding.shimmerLayout.visibility = View.INVISIBLE
        viewBinding.shimmerLayout.stopShimmer()

        if (activate) {
            viewBinding.shimmerLayout.visibility = View.VISIBLE
            viewBinding.shimmerLayout.startShimmer()
        }
    }
}
