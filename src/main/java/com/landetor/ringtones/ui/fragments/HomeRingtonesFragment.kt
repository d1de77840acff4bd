/*
 * Hosts the ringtones section: a bottom navigation bar over four nested navigation graphs, a
 * connectivity banner at the top, and one fixed ad slot at the bottom. onInitDependencyInjection
 * fills the lateinit helpers from a Hilt entry point, and onInitDataBinding then passes
 * InAppHelper to the view model, so that order is required. LiveData from the activity-scoped
 * communication model, the view model and AdsManager feed small handlers. Those handlers either
 * switch tabs through performIdentifierAction or re-run processBottomAdState, which picks a native
 * or banner ad by remote config. The fields premiumUser, bottomAdBlockerActive and
 * showbackOnlineJob hold the state these handlers share.
 */
package com.landetor.ringtones.ui.fragments

import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.landetor.classes.di.DynamicModuleDependencies
import com.landetor.common.ui.base.BaseFragment
import com.landetor.common.ui.communication.viewevents.NavigationUserEvents
import com.landetor.common.ui.communication.viewevents.PremiumUserEvents
import com.landetor.common.ui.communication.viewmodels.InterFragmentCommunicationModel
import com.landetor.common.ui.extensions.observe
import com.landetor.common.ui.extensions.setupWithNavController
import com.landetor.common.ui.livedata.ConnectionLiveData
import com.landetor.core.ads.AdsManager
import com.landetor.core.ads.nativeads.BaseNativeAd
import com.landetor.core.events.AppEventsHelper
import com.landetor.core.firebase.RemoteConfigHelper
import com.landetor.core.inapp.billing.InAppHelper
import com.landetor.core.navigation.NavigationState
import com.landetor.core.navigation.NavigationStateManager
import com.landetor.core.sharedprefs.SharedPrefsManager
import com.landetor.core.utils.LastActiveModule
import com.landetor.ringtones.R
import com.landetor.ringtones.databinding.FragmentHomeBinding
import com.landetor.ringtones.ui.viewmodels.HomeViewModel
import com.google.android.gms.ads.AdView
import dagger.hilt.EntryPoints
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

class HomeRingtonesFragment :
    BaseFragment<FragmentHomeBinding, HomeViewModel>(R.layout.fragment_home)
{
    /**
     * Mirrors viewModel.isUserPremium and stays false until that observer first fires.
     * SetupPremiumBtnVisibility and the entry offer check both read it.
     */
    var premiumUser = false
    /**
     * Mirrors viewModel.blockingBottomAdActive. While true, processBottomAdState empties the
     * bottom wrapper even if ads are loaded.
     */
    var bottomAdBlockerActive = false
    /**
     * These lateinit helpers are assigned only in onInitDependencyInjection, and reading one
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var inappHelper: InAppHelper
    lateinit var adsManager: AdsManager
    lateinit var remoteConfigHelper: RemoteConfigHelper
    lateinit var sharedPrefsManager: SharedPrefsManager
    lateinit var appEventsHelper: AppEventsHelper
    /**
     * Scoped to the activity, so other fragments post go-pro, go-home, search re-click and module
     * navigation events into this same instance.
     */
    private val communicationModel by activityViewModels<InterFragmentCommunicationModel>()
    /**
     * Holds the same LiveData object as NavigationStateManager.navigationState, read once when the
     * fragment is constructed.
     */
    val navigationState: MutableLiveData<NavigationState> = NavigationStateManager.navigationState

    /**
     * One graph per bottom tab, handed unchanged to setupWithNavController.
     */
    private val navGraphIds = listOf(
        R.navigation.categories_nav_graph,
        R.navigation.favorites_nav_graph,
        R.navigation.search_nav_graph,
        R.navigation.go_pro_nav_graph
    )

    /**
     * Non-null only while the green back-online label counts down. The connectivity observer
     * treats null as "no countdown running", and onBackOnline and onConnectionLost set it back to
     * null.
     */
    var showbackOnlineJob: Job? = null

    init {
        Timber.tag(HomeRingtonesFragment::class.java.name)
    }

    override fun onInitDependencyInjection() {
        // Resolves the entry point from the application's Hilt component, which requires the
        // fragment to be attached (requireActivity throws otherwise).
        val dependencies = EntryPoints.get(requireActivity().application, DynamicModuleDependencies::class.java)
        inappHelper = dependencies.inAppHelper()
        adsManager = dependencies.adsManager()
        remoteConfigHelper = dependencies.remoteConfigHelper()
        sharedPrefsManager = dependencies.sharedPrefsManager()
        appEventsHelper = dependencies.appEventsHelper()

    }

    override fun onInitDataBinding() {
        // The viewModels delegate is scoped to this fragment and is read once here to store the
        // instance in viewModel.
        val homeViewModel: HomeViewModel by viewModels()
        viewModel = homeViewModel
        // Uses inappHelper, so onInitDependencyInjection must already have run.
        viewModel.initDependencies(inappHelper)
        // Exposes the view model to the layout's binding expressions.
        viewBinding.viewModel = viewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so each recreation logs another impression and marks
        // ringtones as the active section again.
        appEventsHelper.logSectionImpression(LastActiveModule.RINGTONE_MODULE)
        appEventsHelper.currentlyActiveSection = AppEventsHelper.CurrentlyActiveSection.RINGTONES_SECTION

        // show no internet top banner
        showbackOnlineJob = null
        // A fresh ConnectionLiveData per view, observed with viewLifecycleOwner so it stops when
        // the view is destroyed. Null values are skipped.
        ConnectionLiveData(requireCompatActivity()).observe(viewLifecycleOwner) { isConnected ->
            isConnected?.let {
                if (it) {
                    // Trace: offline shows the red label; back online with the label visible and
                    // no countdown turns it green and starts the countdown, which hides it after
                    // BACK_ONLINE_LABEL_MILLIS. A connected value while the label is hidden lands
                    // in the else branch and only keeps it hidden. A connected value arriving
                    // during a countdown also lands there and hides the label at once.
                    if (viewBinding.noInternetLabel.visibility == View.VISIBLE && showbackOnlineJob == null){
                        viewBinding.noInternetLabel.text =
                            resources.getText(com.landetor.core.R.string.back_online_txt)
                        viewBinding.noInternetNotif.setBackgroundColor(
                            ContextCompat.getColor(
                                requireContext(),
                                com.landetor.core.R.color.green
                            )
                        )
                        // The job is kept so onConnectionLost can cancel it and so repeated
                        // connected values can tell that a countdown is already running.
                        showbackOnlineJob = lifecycleScope.launch {
                            onBackOnline()
                        }
                    } else {
                        viewBinding.noInternetLabel.visibility = View.GONE
                    }

                } else {
                    // Goes through lifecycleScope, whose dispatcher is the main thread, so the
                    // view updates in onConnectionLost run there.
                    lifecycleScope.launch {
                        onConnectionLost()
                    }
                }
            }
        }

        // Shared go-pro, promo, home and premium events plus the view model's blocker state are
        // routed to the handlers below.
        observe(communicationModel.goProEvent, this::onViewGoProEvent)
        observe(InterFragmentCommunicationModel.goProFromPromoNotification, this::onInAppNotificationClicked)
        observe(viewModel.blockingBottomAdActive, this::setBottomAdBlockerSate)
        observe(communicationModel.goHomeEvent, this::onViewHomeEvent)
        observe(viewModel.isUserPremium, this::UserPremiumStateChanged)

        //ads state observers
        observe(adsManager.getNativeAdStateChanges(), this::nativeAdStateChanges)
        // Both ad streams only re-run processBottomAdState, so any load change picks the bottom ad
        // again.
        observe(adsManager.getBannerAdStateChanges(), this::bannerAdStateChanges)

        // Starts ad preparation, then places whatever is already loaded. Ads that load later
        // arrive through the two observers above.
        adsManager.addFixBottomAd()
        adsManager.loadBannerAd()
        adsManager.initializeAppOpenAd()
        processBottomAdState()

        // Sets up the bar on first creation only. After recreation onViewStateRestored does it,
        // once the restored state is in place.
        if (savedInstanceState == null) {
            setupBottomNavigationBar()
        }

        handleOnBackPressed()
        //header
        viewBinding.backButton.setOnClickListener {
            Timber.i("------> back button pressed ")
            // Goes through the back-press dispatcher, so the callback registered in
            // handleOnBackPressed handles it and finishes the activity.
            requireActivity().onBackPressed()
        }

        viewBinding.creditsButton.setOnClickListener {
            // Credits come from the ringtone in SingleRingtoneFragment.lastUsedRingtone.
            SingleRingtoneFragment.lastUsedRingtone.ringtone.let {
                // Turns the author and licence into HTML anchors. For example, author "A" with URL
                // "u" gives <a href="u"> A</a>.
                val authorHyperText =
                    "<a href=\"" + it.author_url + "\"> " + it.author + "</a>"
                val licenceHyperText =
                    "<a href=\"" + it.licence_url + "\"> " + it.licence + "</a>"
                val inputString = resources.getString(com.landetor.core.R.string.dialog_credits_text)

                // Replaces the three placeholders in dialog_credits_text with the name and the two
                // anchors, then parses the result into a Spanned with live links.
                val spannedText =
                    Html.fromHtml(
                        inputString
                            .replace("{{CONTENT_NAME}}", it.name)
                            .replace("{{AUTHOR_NAME}}", authorHyperText)
                            .replace("{{LICENCE_LABEL}}", licenceHyperText))

                // postValue delivers the event later on the main thread. Whoever observes
                // moduleNavigation shows the dialog.
                communicationModel.moduleNavigation.postValue(NavigationUserEvents.CreditsDialogEvent(spannedText))
            }
        }
        // Tab titles come from core strings at runtime and replace whatever the menu resource
        // defines.
        setTextsOnBottomNavView()
        //inapps
        SetupPremiumBtnVisibility()
    }

    private fun setTextsOnBottomNavView() {
        viewBinding.bottomNavigation.menu.findItem(R.id.categories_nav_graph).title = resources.getString(com.landetor.core.R.string.home_txt)
        viewBinding.bottomNavigation.menu.findItem(R.id.favorites_fragments_nav_graph).title = resources.getString(com.landetor.core.R.string.favorites_txt)
        viewBinding.bottomNavigation.menu.findItem(R.id.search_nav_graph).title = resources.getString(com.landetor.core.R.string.search_txt)
        viewBinding.bottomNavigation.menu.findItem(R.id.go_pro_nav_graph).title = resources.getString(com.landetor.core.R.string.premium_txt)

    }

    //premium user changed
    internal fun UserPremiumStateChanged(userIsPremium: Boolean) {
        // Stores the state first, so the visibility update and the offer check below both see the
        // new value.
        premiumUser = userIsPremium
        SetupPremiumBtnVisibility()

        // Opens the go-pro screen as an entry offer only if remote config enables the offer
        // dialog, the user is not premium, an in-app type is configured, and the prefs key is
        // absent.
        if (remoteConfigHelper.getPurchaseOfferDialog() && !premiumUser && remoteConfigHelper.getInAppType() != RemoteConfigHelper.InAppType.NO_INAPP
            && !sharedPrefsManager.sharedPreferences.contains(SHOW_PREMIUM_DIALOG_OFFER_KEY)){
            // Writes the key before navigating. Only the key's presence is checked, so the offer
            // is shown at most once while the preferences last.
            sharedPrefsManager.sharedPreferences.edit().putBoolean(SHOW_PREMIUM_DIALOG_OFFER_KEY, true).apply()
            navigateToGoProSection()
            // As in every caller of navigateToGoProSection, the source is assigned after the
            // navigation call.
            communicationModel.goProFromWhere = InterFragmentCommunicationModel.InAppScreenLocation.APP_ENTRY_OFFER_DIALOG

        }
    }

    fun SetupPremiumBtnVisibility(){
        // Hides the premium tab for premium users and when remote config reports no in-app type.
        viewBinding.bottomNavigation.menu.findItem(R.id.go_pro_nav_graph).setVisible(!premiumUser && remoteConfigHelper.getInAppType() != RemoteConfigHelper.InAppType.NO_INAPP)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // The restored-state counterpart of the first-creation setup in onViewCreated, so the bar
        // is set up exactly once per view.
        if (savedInstanceState != null) setupBottomNavigationBar()
    }

    private fun handleOnBackPressed() {
        // Created enabled and tied to viewLifecycleOwner, so it is removed when the view is
        // destroyed.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                Timber.v("block back to loader")
                // Finishes the activity instead of popping any back stack, so back never leaves
                // this screen for an earlier one.
                requireCompatActivity().finish()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
    }

    private fun setupBottomNavigationBar() {
        Timber.v("setupBottomNavigationBar")
        // Passes the graph list, the child fragment manager, the container id, the activity intent
        // and the search graph id. The first lambda posts a search re-click event, and the second
        // gets the selected menu id for analytics. The returned controller LiveData is nullable
        // and forwards each current NavController to the view model.
        viewBinding.bottomNavigation.setupWithNavController(
            navGraphIds,
            childFragmentManager,
            R.id.nav_host_container,
            requireActivity().intent,
            R.id.search_nav_graph,
            { communicationModel.searchFooterReClickEvent.postValue(NavigationUserEvents.SearchFooterReClicked) },
            { resId ->
                when (resId) {
                    R.id.categories_nav_graph -> {
                        appEventsHelper.logEvent(
                            listOf(AppEventsHelper.AnalyticsType.Firebase),
                            false,
                            "btn_ringtones_explore"
                        )
                    }
                    R.id.favorites_fragments_nav_graph -> {
                        appEventsHelper.logEvent(
                            listOf(AppEventsHelper.AnalyticsType.Firebase),
                            false,
                            "btn_ringtones_favorites"
                        )
                    }
                    R.id.go_pro_nav_graph -> {
                        // Tags the go-pro source as FOOTER when the premium tab is chosen from
                        // this listener.
                        communicationModel.goProFromWhere = InterFragmentCommunicationModel.InAppScreenLocation.FOOTER
                        appEventsHelper.logEvent(
                            listOf(AppEventsHelper.AnalyticsType.Firebase),
                            false,
                            "btn_ringtones_premium"
                        )
                    }
                    R.id.search_nav_graph -> {
                        appEventsHelper.logEvent(
                            listOf(AppEventsHelper.AnalyticsType.Firebase),
                            false,
                            "btn_ringtones_search"
                        )
                    }
                }
            }
        )
            ?.observe(viewLifecycleOwner, Observer { navController ->
                viewModel.navigationControllerChanged(navController)
            })
    }

    /*VIEW EVENT SHARED OBSERVERS*/
    private fun onViewGoProEvent(viewEvent: PremiumUserEvents) {
        // The three go-pro requests behave the same way and all tag PREMIUM_DIALOG. A completed
        // purchase returns to the home root, and any other event is ignored.
        when (viewEvent) {
            PremiumUserEvents.GoProFromDialog -> {
                navigateToGoProSection()
                communicationModel.goProFromWhere = InterFragmentCommunicationModel.InAppScreenLocation.PREMIUM_DIALOG
                Timber.v("onViewGoProEvent PREMIUM_DIALOG")
            }
            PremiumUserEvents.GoProFromRingtonesFragment -> {
                navigateToGoProSection()
                communicationModel.goProFromWhere = InterFragmentCommunicationModel.InAppScreenLocation.PREMIUM_DIALOG
                Timber.v("onViewGoProEvent PREMIUM_DIALOG")
            }
            PremiumUserEvents.GoProSingleRingtoneFragment -> {
                navigateToGoProSection()
                communicationModel.goProFromWhere = InterFragmentCommunicationModel.InAppScreenLocation.PREMIUM_DIALOG
                Timber.v("onViewGoProEvent PREMIUM_DIALOG")
            }
            PremiumUserEvents.UserBoughtInApp -> navigateToHomeRoot()
            else -> {}//do nothing
        }
    }

    private fun onInAppNotificationClicked(viewEvent: PremiumUserEvents) {
        // Only the promo notification event acts here, and it tags the source IN_APP_NOTIFICATION.
        if (viewEvent == PremiumUserEvents.GoProPromoNotification) {
            navigateToGoProSection()
            communicationModel.goProFromWhere = InterFragmentCommunicationModel.InAppScreenLocation.IN_APP_NOTIFICATION
            Timber.v("onViewGoProEvent IN_APP_NOTIFICATION from ringtones")
        }
    }

    internal fun setBottomAdBlockerSate(blockerActive: Boolean) {
        bottomAdBlockerActive = blockerActive
        // Re-evaluates at once so the blocker takes effect without waiting for an ad event.
        processBottomAdState()
    }

    private fun onViewHomeEvent(viewEvent: NavigationUserEvents) {
        // "Home" events only switch to the categories tab. "HomeRoot" events go through
        // navigateToHomeRoot, which also posts FeatureNavigation and repeats the selection.
        when (viewEvent) {
            NavigationUserEvents.GoToHomeFromSearch -> navigateToHome()
            NavigationUserEvents.GoToHomeRootFromSearch -> navigateToHomeRoot()
            NavigationUserEvents.GoToHomeFromFavorites -> navigateToHome()
            NavigationUserEvents.GoToHomeRootFromFavorites -> navigateToHomeRoot()
            NavigationUserEvents.GoToHomeFromPremium -> navigateToHome()
            NavigationUserEvents.GoToHomeRootFromPremium -> navigateToHomeRoot()
            else -> {}//do nothing
        }
    }
    /*VIEW EVENT SHARED OBSERVERS*/

    ////Ads observers
    internal fun nativeAdStateChanges(nativeAdStateChanges: BaseNativeAd.NativeAdStateChanges) {
        // The payload is ignored, because any change means the bottom slot has to be decided
        // again.
        processBottomAdState()
    }

    internal fun bannerAdStateChanges(bannerLoaded: Boolean) {
        processBottomAdState()
    }
    ////Ads observers

    private fun processBottomAdState() {
        // Checks run in order: bottom ads disabled by config, then the blocker, then picking among
        // loaded ads. Example: nativeFirst false, no banner loaded and a native ad loaded gives
        // the native ad, and if neither is loaded the wrapper is emptied.
        if (!remoteConfigHelper.getAdsOnBottomScreenConfiguration().isEnabled) {
            RemoveAllViewsFromViewGroup(viewBinding.fixedBottomWrapper)
            return
        }
        if (bottomAdBlockerActive) {
            RemoveAllViewsFromViewGroup(viewBinding.fixedBottomWrapper)
            return
        }

        // Each of these returns null when its ad has not loaded.
        val loadedBannerAd: AdView? = adsManager.returnBannerViewIfLoaded()
        val loadedNativeAd: BaseNativeAd? = adsManager.returnNativeBannerIfLoaded()

        //native banner takes priority in this case
        if (remoteConfigHelper.getAdsOnBottomScreenConfiguration().nativeFirst) {
            if (loadedNativeAd != null) {
                insertNativeAdInParrentView(
                    nativeAd = loadedNativeAd,
                    viewGropuForInserting = viewBinding.fixedBottomWrapper
                )
            } else if (loadedBannerAd != null) {
                insertBannerAdInParrentView(
                    bannerAdView = loadedBannerAd,
                    viewGropuForInserting = viewBinding.fixedBottomWrapper
                )
            } else {
                RemoveAllViewsFromViewGroup(viewBinding.fixedBottomWrapper)
            }
        } else {
            if (loadedBannerAd != null) {    //we first check if banner is loaded
                insertBannerAdInParrentView(
                    bannerAdView = loadedBannerAd,
                    viewGropuForInserting = viewBinding.fixedBottomWrapper
                )
            } else if (loadedNativeAd != null) {
                insertNativeAdInParrentView(
                    nativeAd = loadedNativeAd,
                    viewGropuForInserting = viewBinding.fixedBottomWrapper
                )
            } else {
                RemoveAllViewsFromViewGroup(viewBinding.fixedBottomWrapper)
            }
        }
    }

    private fun insertNativeAdInParrentView(nativeAd: BaseNativeAd, viewGropuForInserting: ViewGroup) {
        // A View can have only one parent, so it is detached from any previous one first. A
        // parentless view makes the cast throw, and that exception is swallowed.
        val view = nativeAd.returnViewForInflating()
        try{
            (view!!.parent as ViewGroup).removeView(view)
        }catch (e: Exception){
            //ignore, view has no parent yet
        }
        // Clearing the wrapper keeps exactly one ad inside it.
        RemoveAllViewsFromViewGroup(viewGropuForInserting)
        viewGropuForInserting.addView(view)
    }

    private fun insertBannerAdInParrentView(bannerAdView: AdView, viewGropuForInserting: ViewGroup) {
        // Returns early, so repeated state changes leave an already placed banner alone. The
        // native path has no such check and re-adds its view each time.
        if (bannerAdView.parent == viewGropuForInserting) return //already where it should be

        try{
            (bannerAdView.parent as ViewGroup).removeView(bannerAdView)
        }catch (e: Exception){
            //ignore, view has no parent yet
        }
        RemoveAllViewsFromViewGroup(viewGropuForInserting)
        viewGropuForInserting.addView(bannerAdView)
    }

    private fun RemoveAllViewsFromViewGroup(viewGroup: ViewGroup) {
            // Any exception from removing views is swallowed, so ad placement never interrupts the
            // caller.
            try {
                viewGroup.removeAllViews()
            } catch (e: Exception) {
                //ignore
            }
    }

    /**
     * Keeps the green back-online label up for a moment, then hides it and clears the job, so the
     * next reconnect can show it again.
     */
    private suspend fun onBackOnline() {
        // delay is cancellable. If onConnectionLost cancels the job, the two lines that hide the
        // label and clear the job never run.
        delay(BACK_ONLINE_LABEL_MILLIS)
        viewBinding.noInternetLabel.visibility = View.GONE
        showbackOnlineJob = null
    }

    /** Shows the offline label, ending a back-online label still showing. */
    private fun onConnectionLost() {
        // Without this cancel, the pending countdown would hide the new red label once
        // BACK_ONLINE_LABEL_MILLIS ran out.
        showbackOnlineJob?.cancel()
        showbackOnlineJob = null
        viewBinding.noInternetLabel.text = resources.getText(com.landetor.core.R.string.no_internet_label_txt)
        viewBinding.noInternetNotif.setBackgroundColor(ContextCompat.getColor(requireContext(), com.landetor.core.R.color.red))
        viewBinding.noInternetLabel.visibility = View.VISIBLE
    }

    private fun navigateToGoProSection() {
       // performIdentifierAction selects the tab, and setting isChecked makes the bar highlight
       // it.
       viewBinding.bottomNavigation.menu.performIdentifierAction(R.id.go_pro_nav_graph, 0)
        viewBinding.bottomNavigation.menu.findItem(R.id.go_pro_nav_graph)?.isChecked = true

        //repeat the selection once pending main thread work is done
           Handler()
               .postDelayed(
                   {
                   // The no-argument Handler uses the calling thread's looper, which is the main
                   // thread, since these calls come from LiveData observers.
                   viewBinding.bottomNavigation.menu.performIdentifierAction(R.id.go_pro_nav_graph, 0)
                   },
                   0L
               )
   }

    private fun navigateToHomeRoot() {
        // postValue publishes FeatureNavigation asynchronously to every observer of the shared
        // navigation state.
        NavigationStateManager.navigationState.postValue(NavigationState.FeatureNavigation)

        viewBinding.bottomNavigation.menu.performIdentifierAction(R.id.categories_nav_graph, 0)
        viewBinding.bottomNavigation.menu.findItem(R.id.categories_nav_graph)?.isChecked = true

        //repeat the selection once pending main thread work is done
        Handler()
            .postDelayed(
                {
                    viewBinding.bottomNavigation.menu.performIdentifierAction(R.id.categories_nav_graph, 0)
                },
                0L
            )
    }

    private fun navigateToHome() {
        // Unlike navigateToHomeRoot, this neither posts a navigation state nor repeats the
        // selection.
        viewBinding.bottomNavigation.menu.performIdentifierAction(R.id.categories_nav_graph, 0)
        viewBinding.bottomNavigation.menu.findItem(R.id.categories_nav_graph)?.isChecked = true
    }
}

/**
 * A SharedPreferences key whose mere presence records that the entry offer has been shown.
 */
const val SHOW_PREMIUM_DIALOG_OFFER_KEY = "premiumDialogOfferShownPrefsKey"

/** How long the back-online label shows. */
const val BACK_ONLINE_LABEL_MILLIS = 2000L
