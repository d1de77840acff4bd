/*
 * Runs the app's entry splash screen: it fades in the icon and app name, shows a loader, waits a
 * fixed time, then picks one of four outcomes. Collaborators are pulled by hand from a Hilt entry
 * point in onInitDependencyInjection, and onInitDataBinding passes three of them to the view
 * model, so that method must run first. The premium flag observed from the view model decides what
 * a tap on the splash does. Click zones stay disabled through the animation, are enabled once the
 * continue button appears, and are disabled again after a tap.
 */
package com.landetor.classes.ui.fragment

import android.media.MediaPlayer
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.landetor.classes.BuildConfig
import com.landetor.classes.R
import com.landetor.classes.databinding.FragmentEntryActivityBinding
import com.landetor.classes.di.DynamicModuleDependencies
import com.landetor.classes.ui.viewmodel.EntryFragmentViewModel
import com.landetor.common.ui.base.BaseFragment
import com.landetor.common.ui.bindings.setAllEnabled
import com.landetor.common.ui.communication.viewevents.NavigationUserEvents
import com.landetor.common.ui.communication.viewmodels.InterFragmentCommunicationModel
import com.landetor.common.ui.livedata.ConnectionLiveData
import com.landetor.core.ads.AdsManager
import com.landetor.core.database.ringtones.repository.RingtonesRepository
import com.landetor.core.events.AppEventsHelper
import com.landetor.core.exoplayer.MusicService
import com.landetor.core.firebase.RemoteConfigHelper
import com.landetor.core.inapp.billing.InAppHelper
import com.landetor.core.network.NetworkService
import com.landetor.core.sharedprefs.SharedPrefsManager
import com.landetor.core.utils.Utils
import com.landetor.core.utils.language.LanguageUtils
import dagger.hilt.EntryPoints
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

class EntryActivityFragment : BaseFragment<FragmentEntryActivityBinding, EntryFragmentViewModel>(R.layout.fragment_entry_activity) {
    /**
     * Scoped to the host activity, so other fragments of the same activity share this instance;
     * the force-update navigation event is posted through it.
     */
    private val communicationModel: InterFragmentCommunicationModel by activityViewModels()
    lateinit var inappHelper: InAppHelper
    lateinit var networkService: NetworkService
    lateinit var ringtonesRepository: RingtonesRepository
    /**
     * Stays false until the isUserPremium observer first fires, so a tap before that takes the
     * non-premium ad path.
     */
    private var isPremium: Boolean = false

    /**
     * Every lateinit collaborator, including the ones declared further down, is assigned only
     * here; reading any of them before this runs throws UninitializedPropertyAccessException.
     */
    override fun onInitDependencyInjection() {
        val dependencyInjection = EntryPoints.get(requireActivity().application, DynamicModuleDependencies::class.java)

        adsManager = dependencyInjection.adsManager()
        remoteConfigHelper = dependencyInjection.remoteConfigHelper()
        musicService = dependencyInjection.musicService()
        sharedPrefsManager = dependencyInjection.sharedPrefsManager()
        appEventsHelper = dependencyInjection.appEventsHelper()
        inappHelper = dependencyInjection.inAppHelper()
        networkService = dependencyInjection.networkService()
        ringtonesRepository = dependencyInjection.ringtonesRepository()
        appEventsHelper.TestLog("EntryPoints.get success for loading fragment")
    }

    /**
     * The viewModels delegate creates the view model lazily on its first read, which happens in
     * setViewModel. initDependencies needs fields that onInitDependencyInjection assigns.
     */
    override fun onInitDataBinding() {
        val vm: EntryFragmentViewModel by viewModels()
        this.setViewModel(vm)
        vm.initDependencies(inappHelper, networkService, ringtonesRepository)
    }

    /**
     * Runs at construction, before any lifecycle callback. Timber.tag only sets the tag for the
     * next log call on the current thread.
     */
    init {
        Timber.tag("EntryActivityFragment")
        this.initSupportedAppLanguages()
    }

    private fun initSupportedAppLanguages() {
        LanguageUtils.initSupportedAppLanguages()
    }

    /**
     * Runs on every resume, including a return from the background, not only on the first display.
     */
    override fun onResume() {
        super.onResume()
        adsManager.addFullScreenOnStart()
        adsManager.loadEntryInterstitial()
    }

    /**
     * ContinueFlowAfterLoader runs this many milliseconds after onViewCreated, whatever the ad
     * state.
     */
    val minWaitingTimeForEntryAd = 5000L
    var adsManagerInitSystemTime = 0L
    /**
     * Defaults to true and is replaced by each non-null value from the connection observer.
     */
    var userIsOnline = true

    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.v("onViewCreated")
        // An entry count of 1 marks the first app launch, and first-launch analytics events are
        // logged only then.
        if (Utils.getAppEntryNum(requireContext()) == 1L) {
            appEventsHelper.logEvent(
                listOf(AppEventsHelper.AnalyticsType.Firebase),
                true,
                "ftu2_3_loading_scr_imp"
            )
        }

        setUpSplashAnimation()
        // Null emissions are skipped, so the last known connection state is kept.
        ConnectionLiveData(requireCompatActivity()).observe(viewLifecycleOwner, Observer {
            it?.let {
                userIsOnline = it
            }
        })

        // INVISIBLE keeps the views' layout space, so showing them later does not shift the
        // layout.
        viewBinding.continueBtn.visibility = View.INVISIBLE
        viewBinding.progressBarLoading.visibility = View.INVISIBLE

        // The observer is bound to the view lifecycle, so it stops when the view is destroyed.
        viewModel.isUserPremium().observe(viewLifecycleOwner) {
            Timber.v("isUserPremium observe fired ${it}")
            isPremium = it
        }

        setOnClickListeners()
        InitializeExternalManagers()
        WaitForAdToLoad()
        handleOnBackPressed()
    }

    fun WaitForAdToLoad() {
        // The coroutine uses the fragment's lifecycleScope and is cancelled when the fragment is
        // destroyed. Timeline: icon fades from 0 to 300 ms, the name from 300 to 600 ms, the sound
        // starts at 600 ms, the loader appears at 900 ms and the outcome is chosen at 5000 ms.
        lifecycleScope.launch {
            delay(minWaitingTimeForEntryAd)

            ContinueFlowAfterLoader()
        }
    }


    private fun setOnClickListeners() {
        viewBinding.apply {
            continueBtn.setOnClickListener { continueClicked() }
            splashWrapper.setOnClickListener { continueClicked() }
            appNameTxt.setOnClickListener { continueClicked() }
            splashIcon.setOnClickListener { continueClicked() }
            appNameTxt.setOnClickListener { continueClicked() }

        }
    }

    /**
     * A non-premium user gets adsManager.showAdOnEntry. A premium user skips the ad, and
     * entryInterstitialFired is posted as true on the shared companion LiveData. Either way the
     * click zones are then disabled again.
     */
    private fun continueClicked() {
        Timber.v("isUserPremium observe fired")
        if (Utils.getAppEntryNum(requireContext()) == 1L) {
            appEventsHelper.logEvent(
                listOf(AppEventsHelper.AnalyticsType.Firebase),
                true,
                "ftu2_5_continue_btn_click"
            )
        }
        if (!isPremium) {
            adsManager.showAdOnEntry()
        } else {
            InterFragmentCommunicationModel.Companion.entryInterstitialFired.postValue(true)
        }

        disableAllClickZones()

    }

    /**
     * The callback is always enabled, so it takes every back press. It finishes the activity only
     * while the white screen is visible; otherwise the press does nothing.
     */
    private fun handleOnBackPressed() {
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (viewBinding.whiteScreen.visibility == View.VISIBLE) {
                    requireActivity().finish()
                }
            }
        }
        // Registered with viewLifecycleOwner, so the callback is removed when the view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
    }

    lateinit var adsManager: AdsManager
    lateinit var remoteConfigHelper: RemoteConfigHelper
    lateinit var musicService: MusicService
    lateinit var sharedPrefsManager: SharedPrefsManager
    lateinit var appEventsHelper: AppEventsHelper

    fun playSplashSound() {
        try {
            // getIdentifier returns 0 when no resource matches. MediaPlayer.create then returns
            // null, and the call to start throws, which the catch below absorbs.
            val soundResId = resources.getIdentifier(
                "2131886084",
                "raw",
                activity?.packageName
            )
            val mediaPlayer = MediaPlayer.create(activity, soundResId)
            mediaPlayer.start()
        } catch (e: Exception) {
            // The splash sound is optional; failures are ignored
        }
    }

    /**
     * Clicks are disabled first so no tap is handled while the splash plays. The two coroutines
     * start at the same moment, and their delays set the order of the steps.
     */
    private fun setUpSplashAnimation() {
        disableAllClickZones()
        // Icon fades in
        viewBinding.splashIcon.alpha = 0f
        viewBinding.splashIcon.visibility = View.VISIBLE
        viewBinding.splashIcon.animate()
            .alpha(1f)
            .setDuration(300)
            .setListener(null)

        // App name fades in
        lifecycleScope.launch {
            delay(300)
            viewBinding.appNameTxt.alpha = 0f
            viewBinding.appNameTxt.visibility =
                View.VISIBLE
            viewBinding.appNameTxt.animate()
                .alpha(1f)
                .setDuration(300)
                .setListener(null)
        }

        // Loader and splash sound
        lifecycleScope.launch {
            delay(600)
            activateLoader()
            playSplashSound()
        }
    }

    private fun activateLoader() {
        lifecycleScope.launch {
            // This delay adds to the caller's 600 ms, so the loader appears at 900 ms.
            delay(300)
            try {
                viewBinding.progressBarLoading.visibility =
                    View.VISIBLE
            } catch (e: Exception) {
            }
        }
    }

    private fun disableAllClickZones() {
        viewBinding.splashWrapper.setAllEnabled(false)
    }

    private fun enableAllClickZones() {
        viewBinding.splashWrapper.setAllEnabled(true)
    }


    /**
     * The checks run in order. First, the remote white-screen flag shows the white screen, and the
     * loader stays visible with clicks disabled, so only back leaves. Next, if the remote forced
     * version is above VERSION_CODE (for example 42 against 41), the loader is hidden and
     * ForceUpdate is posted. Then, if the ads-on-start configuration is enabled, the continue
     * button fades in and clicks are enabled. Otherwise entryAdSequenceFinished is posted right
     * away.
     */
    fun ContinueFlowAfterLoader() {
        if (remoteConfigHelper.isWhiteScreenOnStartNeedToShow()) {
            viewBinding.whiteScreen.visibility = View.VISIBLE
        } else {
            viewBinding.whiteScreen.visibility = View.INVISIBLE
            if (remoteConfigHelper.getForceUpdateVerNumber() > BuildConfig.VERSION_CODE)
                run {
                    viewBinding.progressBarLoading.visibility =
                        View.INVISIBLE
                    communicationModel.moduleNavigation.postValue(
                        NavigationUserEvents.ForceUpdate
                    )
                }
            else {
                if (remoteConfigHelper.getAdsOnStartConfiguration().isEnabled) {
                    viewBinding.progressBarLoading.visibility =
                        View.INVISIBLE
                    //Continue Button shows up now on screen

                    viewBinding.continueBtn.alpha = 0f
                    viewBinding.continueBtn.visibility = View.VISIBLE
                    viewBinding.continueBtn.animate()
                        .alpha(1f)
                        .setDuration(300)
                        .setListener(null)
                    if (Utils.getAppEntryNum(requireContext()) == 1L) {
                        appEventsHelper.logEvent(
                            listOf(AppEventsHelper.AnalyticsType.Firebase),
                            true,
                            "ftu2_4_continue_btn_imp"
                        )
                    }
                    lifecycleScope.launch {
                        // Clicks are enabled while the button is still fading in, so a tap during
                        // the fade is handled.
                        enableAllClickZones()
                    }
                } else {
                    InterFragmentCommunicationModel.entryAdSequenceFinished.postValue(
                        true
                    )
                }
            }
        }
    }

    private fun InitializeExternalManagers() {
        // Records wall-clock time in milliseconds since the epoch.
        adsManagerInitSystemTime = System.currentTimeMillis()
    }

}
