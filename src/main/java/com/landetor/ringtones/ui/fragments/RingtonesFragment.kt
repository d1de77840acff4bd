/*
 * Shows one category's ringtones in a list with native ads mixed in, and lets the user play or
 * stop sounds and open a single ringtone by tapping or swiping left. onInitDependencyInjection
 * fills the lateinit services from the Hilt entry point. onInitDataBinding then hands those
 * services to the view model, builds the adapter and attaches the swipe helper, so it needs the
 * services to be set first. onViewCreated reads the category id and subscribes to LiveData sources
 * for list data, view events, premium state, playback progress, player state and ad state, each of
 * which refreshes the adapter. positionInList links the last play/stop event to later progress
 * redraws, and oneTimeSwitchActive allows only one navigation per view.
 */
package com.landetor.ringtones.ui.fragments

import android.content.Intent
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.landetor.classes.di.DynamicModuleDependencies
import com.landetor.common.ui.base.BaseFragment
import com.landetor.common.ui.communication.viewevents.NavigationUserEvents
import com.landetor.common.ui.communication.viewmodels.InterFragmentCommunicationModel
import com.landetor.common.ui.extensions.observe
import com.landetor.common.ui.livedata.ConnectionLiveData
import com.landetor.core.ads.AdsManager
import com.landetor.core.ads.nativeads.BaseNativeAd
import com.landetor.core.database.ringtones.relations.RingtoneFullData
import com.landetor.core.database.ringtones.repository.RingtonesRepository
import com.landetor.core.events.AppEventsHelper
import com.landetor.core.exoplayer.MusicService
import com.landetor.core.firebase.RemoteConfigHelper
import com.landetor.core.inapp.billing.InAppHelper
import com.landetor.core.navigation.NavigationState
import com.landetor.core.navigation.NavigationStateManager
import com.landetor.core.utils.Utils
import com.landetor.ringtones.R
import com.landetor.ringtones.databinding.FragmentRingtonesBinding
import com.landetor.ringtones.ui.adapter.RingtonesListAdapter
import com.landetor.ringtones.ui.adapter.holder.RingtoneViewHolder
import com.landetor.ringtones.ui.viewevent.RingtoneListViewEvent
import com.landetor.ringtones.ui.viewmodels.RingtonesViewModel
import dagger.hilt.EntryPoints
import timber.log.Timber

/**
 * The view model comes from the viewModels delegate in onInitDataBinding rather than from the base
 * class, so it can only be used after that method runs.
 */
class RingtonesFragment : BaseFragment<FragmentRingtonesBinding, RingtonesViewModel>(R.layout.fragment_ringtones) {
    /**
     * Assigned in onInitDependencyInjection; reading any of these lateinit fields earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adsManager: AdsManager
    lateinit var appEventsHelper: AppEventsHelper
    lateinit var remoteConfigHelper: RemoteConfigHelper
    lateinit var ringtonesRepository: RingtonesRepository
    lateinit var musicService: MusicService
    lateinit var inAppHelper: InAppHelper
    lateinit var utils: Utils
    //region Recycler View
    private lateinit var linearLayoutManager: LinearLayoutManager
    lateinit var viewAdapter: RingtonesListAdapter
    //endregion
    //region User Variables
    private val communicationModel: InterFragmentCommunicationModel by activityViewModels()
    /**
     * Holds the ringtone count as text, with ads excluded; onViewDataChange sets it.
     */
    var numOfItemsLabel = ""
    var premiumUser = false
    /**
     * Adapter position of the row from the last PlayStopSound event; songProgressChanged redraws
     * only this row.
     */
    var positionInList = 0
    /**
     * Set in onPause to the first visible position, or to RecyclerView.NO_POSITION (-1) when no
     * row is visible.
     */
    private var savedPositionInList = 0
    /**
     * Filled in onViewCreated from utils, and used as the key for every category query.
     */
    lateinit var categoryId: String
    var parcable: Parcelable? = null

    override fun onInitDependencyInjection() {
        // Gets the DynamicModuleDependencies entry point from the application's Hilt component,
        // because this fragment is not built by Hilt injection.
        val dependencies : DynamicModuleDependencies = EntryPoints.get(
            requireActivity().application, DynamicModuleDependencies::class.java
        )
        adsManager = dependencies.adsManager()
        appEventsHelper = dependencies.appEventsHelper()
        remoteConfigHelper = dependencies.remoteConfigHelper()
        // repositories
        ringtonesRepository = dependencies.ringtonesRepository()
        musicService = dependencies.musicService()
        inAppHelper = dependencies.inAppHelper()
        utils = dependencies.utils()
    }

    override fun onInitDataBinding() {
        //region Prepare recycler view
        linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        // The delegate is scoped to this fragment. The view model is stored in the base field and
        // in the binding before the adapter is created, because the adapter takes this.viewModel.
        val viewModel: RingtonesViewModel by viewModels()
        viewModel.initDependencies(
            ringtonesRepository,
            musicService,
            inAppHelper,
            appEventsHelper,
            utils
        )
        this.viewModel = viewModel
        viewBinding.viewModel = viewModel
        viewAdapter =
            RingtonesListAdapter(this.viewModel, requireContext().applicationContext, adsManager)
        val recyclerView = viewBinding.includeRingonesList.ringtonesList
        recyclerView.adapter = viewAdapter
        recyclerView.layoutManager = linearLayoutManager
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        ItemTouchHelper(itemTouchCallback).attachToRecyclerView(viewBinding.includeRingonesList.ringtonesList)
        //endregion
    }

    /**
     * No drag directions and only leftward swipes are enabled.
     */
    private val itemTouchCallback = object: ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
        override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            // Only ringtone rows can be swiped. Any other holder, such as a native ad, returns 0
            // and can't be swiped.
            return if (viewHolder is RingtoneViewHolder) {
                super.getSwipeDirs(recyclerView, viewHolder)
            } else
                0 // disable Swipe for Ads
        }

        // Because the drag flags are 0, no drag gesture starts a move.
        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) : Boolean {
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            // Looks up the adapter item at the swiped row's layout position. The item may be an
            // ad, so it is type-checked before navigating.
            val position = viewHolder.layoutPosition
            val ringtone = viewAdapter.getItemAtPosition(position)
            if (ringtone is RingtoneFullData) {
                navigateToSingleRingtone(ringtone)
            }
        }

        override fun onChildDraw(
            c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean
        ) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)

            val itemView = viewHolder.itemView
            val iconMarginVertical: Int
            var background: ColorDrawable

            // Loaded on every draw frame. The !! throws if the drawable can't be resolved.
            val arrowIcon = ContextCompat.getDrawable(requireContext(), com.landetor.core.R.drawable.ic_arrow_right)!!
            // The vertical centring gap is reused as the icon's horizontal inset, e.g. a row 100
            // high with a 24-high icon gives 38.
            iconMarginVertical = (itemView.height - arrowIcon.intrinsicHeight) / 2

            val iconTop = itemView.top + (itemView.height - arrowIcon.intrinsicHeight) / 2
            val iconBottom = iconTop + arrowIcon.intrinsicHeight

            when {
                dX > 0 -> { // Swiping to the right
                    val iconLeft = itemView.left + iconMarginVertical + arrowIcon.intrinsicWidth
                    val iconRight = itemView.left + iconMarginVertical
                    arrowIcon.setBounds(iconLeft, iconTop, iconRight, iconBottom)
                    background = ColorDrawable(
                        ContextCompat.getColor(
                            requireContext(),
                            com.landetor.core.R.color.green
                        )
                    )
                    // The background runs 20 px past the row's current offset, so no gap shows at
                    // the moving edge.
                    background.setBounds(itemView.left, itemView.top, itemView.left + (dX.toInt()) + 20 , itemView.bottom)
                }
                dX < 0 -> { // Swiping to the left
                    val iconLeft: Int = itemView.right - iconMarginVertical - arrowIcon.intrinsicWidth
                    val iconRight = itemView.right - iconMarginVertical
                    arrowIcon.setBounds(iconLeft, iconTop, iconRight, iconBottom)
                    // The colour is gray until the row moves past half of itemView.right, then
                    // green. For example, with right = 1080 the threshold is -540: dX = -300 is
                    // gray and dX = -600 is green.
                    background = if (dX > -(itemView.right / 2)) {
                        ColorDrawable(ContextCompat.getColor(requireContext(), com.landetor.core.R.color.gray_700))
                    } else {
                        ColorDrawable(ContextCompat.getColor(requireContext(), com.landetor.core.R.color.green))
                    }
                    // Covers from the row's moving edge, less 20 px, to its right side. For
                    // example, right 1080 and dX -300 give a left of 760.
                    background.setBounds(itemView.right + (dX.toInt()) - 20, itemView.top, itemView.right, itemView.bottom)
                }
                else -> { // view is unSwiped
                    background = ColorDrawable(ContextCompat.getColor(requireContext(), com.landetor.core.R.color.green))
                    // Zero bounds mean no background shows while the row is at rest.
                    background.setBounds(0, 0, 0, 0)
                }
            }
            // Painted after super.onChildDraw has translated the row, onto the RecyclerView canvas
            // under the child views, so it shows in the uncovered strip.
            background.draw(c)
            arrowIcon.draw(c)
        }
    }

    private fun navigateToSingleRingtone(ringtoneFullData: RingtoneFullData) {
        // Ignores repeat swipes or taps until onViewCreated sets the flag back to true.
        if (!oneTimeSwitchActive) return
        oneTimeSwitchActive = false
        // Stops playback only when the chosen ringtone is not the one the player currently has.
        if(viewModel.getCurrentRingtoneid() != ringtoneFullData.ringtone.id)
            viewModel.stopPlayer()

        // Passes the full RingtoneFullData to the destination as a navigation argument.
        findNavController().navigate(
            RingtonesFragmentDirections.actionRingtonesFragmentToSingleRingtoneFragment(ringtoneFullData)
        )
    }

    /**
     * Kept on the fragment instance, not the view, so the category-opened event is logged once per
     * instance even when the view is rebuilt after back navigation.
     */
    var catOpenedEventFired = false

    private var oneTimeSwitchActive = true

    override fun onResume() {
        super.onResume()
        // Ad setup and loading run on every resume, not just on first creation.
        adsManager.addRingtoneListAds()
        adsManager.addFixBottomAd()
        adsManager.loadBannerAd()
        adsManager.loadRewardedAd()
    }

    //region Lifecycle Methods, View Created, View Destroyed
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // postValue is asynchronous, so observers see FeatureNavigation on a later main-thread
        // pass.
        NavigationStateManager.navigationState.postValue(NavigationState.FeatureNavigation)

        categoryId = utils.returnSingleRingtonesCatId()

        if(!catOpenedEventFired) {
            appEventsHelper.logCategoryOpened(categoryId)
            catOpenedEventFired = true
        }

        oneTimeSwitchActive = true

        // Raises this view's z-order so it draws above sibling views.
        ViewCompat.setTranslationZ(requireView(), 100f)

        // reset player when first entry
        viewModel.resetCurrentSongId()

        // Timber.tag only sets a one-time tag for the next log call on this thread.
        Timber.tag(RingtonesFragment::class.java.name)

        //region Check network connection
        val connectionLiveData = ConnectionLiveData(requireCompatActivity())
        // Null connectivity values are ignored, and only real booleans reach the view model.
        connectionLiveData.observe(viewLifecycleOwner) { isOnline ->
            isOnline?.let {
                viewModel.setOnline(it)
            }

        }

        //endregion

        //region Viewmodel Observers
        observe(viewLifecycleOwner, viewModel.getCategoryNameInEnglish(categoryId)
        ) { catEngName: String -> onCatEngNameReceived(catEngName) }
        // A non-empty result is numbered and merged with ads. An empty one is handed to
        // updateDatabaseWithNewItems instead, and the adapter keeps its current list.
        observe(viewLifecycleOwner, viewModel.getRingtonesByCategoryId(categoryId)
        ) { data: List<RingtoneFullData> ->
            if (data.isEmpty()) {
                viewModel.updateDatabaseWithNewItems(data.toMutableList())
            } else
                onViewDataChange(data)
        }

        // The unchecked cast requires every emitted event to be a non-null RingtoneListViewEvent.
        observe(
            viewLifecycleOwner,
            viewModel.event
        ) { value: Any? -> onViewEvent(value as RingtoneListViewEvent) }
        observe(
            viewLifecycleOwner,
            viewModel.isUserPremium()
        ) { userIsPremium: Boolean -> userPremiumStateChanged(userIsPremium) }
        observe(
            viewLifecycleOwner,
            viewModel.durationProgress
        ) { progress: String -> songProgressChanged(progress) }
        // Any native ad state change redraws the configured ad rows through nativeAdStateChanges.
        observe(
            viewLifecycleOwner,
            adsManager.getNativeAdStateChanges()
        ) { nativeAdStateChanges: BaseNativeAd.NativeAdStateChanges ->
            nativeAdStateChanges(
                nativeAdStateChanges
            )
        }

        // Every error emission opens the error dialog, whatever its value.
        viewModel.getExoPlayerStateError().observe(
            viewLifecycleOwner
        ) {
            fireErrorDialogMusicPlayer()
        }
        // A full refresh lets every row redraw its play or stop state when the player state
        // changes.
        viewModel.getExoPlayerState().observe(
            viewLifecycleOwner
        ) { viewAdapter.notifyDataSetChanged() }

        // The back callback is tied to viewLifecycleOwner, so it is removed when the view is
        // destroyed.
        handleOnBackPressed()

        //endregion

    }

    //region Data Monitoring, User Events, Music Player, View Events
    private fun userPremiumStateChanged(userIsPremium: Boolean) {
        premiumUser = userIsPremium
        Timber.e("UserPremiumStateChanged fired %s", userIsPremium)
    }

    //region Listener Methods
    fun songProgressChanged(progress: String) {
        // The adapter reads the progress text from the view model when the row is rebound.
        viewModel.songProgress = progress
        viewAdapter.notifyItemChanged(positionInList)
    }

    //endregion
    private fun fireNoInternetDialog() {
        // Sends the dialog request through the activity-scoped model. The function references let
        // the dialog call back into this fragment.
        communicationModel.moduleNavigation.postValue(
            NavigationUserEvents.NoInternetConnection(
                ::goToWifiSettings,
                ::cancelFunctionNoInternet,
                ::onInternetConnected,
                true
            )
        )
    }

    internal fun goToWifiSettings() {
        // Opens the system Wi-Fi settings screen.
        val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
        startActivity(intent)
    }

    private fun fireErrorDialogMusicPlayer() {
        // Retry replays the last URL, and cancel does nothing.
        communicationModel.moduleNavigation.postValue(
            NavigationUserEvents.ErrorGettingDataEvent(
                ::retryFunctionMusicPlayer,
                ::cancelFunctionMusicPlayer,
                true
            )
        )
    }

    //endregion
    //region Callback Interface Methods
    private fun onCatEngNameReceived(catEngName: String) {
        Timber.i("onCatEngNameReceived---> $catEngName")

        // Only the first 20 characters of the cleaned name are used. For example,
        // "ClassicalMusicRingtones" gives "ringtones_ClassicalMusicRingto_opened".
        val cleanCatName = Utils.specialCharactersRemover(catEngName)

        val eventName = if(cleanCatName.length > 20) "ringtones_${cleanCatName.subSequence(0, 20)}_opened"  else "ringtones_${cleanCatName}_opened"

        appEventsHelper.logEvent(
            listOf(AppEventsHelper.AnalyticsType.Firebase),
            false, eventName
        )
    }

    private fun onViewDataChange(ringtonesList: List<RingtoneFullData>) {
        // Copies the list so ads can be inserted, but the numbering below changes the shared
        // RingtoneFullData objects.
        val ringtonesListWithAds: MutableList<Any> = ArrayList(ringtonesList)
        for ((i, ringtone) in ringtonesList.withIndex())
            // Numbers shown in the list start at 1.
            ringtone.ringtone.listNumberIndicator = i + 1

        var numOfItems = ringtonesList.size

        numOfItemsLabel = numOfItems.toString()
        // Ads are inserted in the order returned, and each insert shifts the rows after it. The
        // bound compares against the ringtone count, not the growing list. With 10 ringtones and
        // ads at 3 and 7, both are inserted and the ad at 7 sits after the first ad. An ad at 12
        // is skipped.
        val adsList = adsManager.ReturnAllAdsFromType(BaseNativeAd.NativeAdScreenType.RINGTONE_LIST_NATIVE)
        for (ad in adsList) {
            if (ad is BaseNativeAd.ListNativeInterface) {
                val adPosition: Int = ad.positionInList
                if (adPosition < numOfItems) ringtonesListWithAds.add(adPosition, ad)
            }
        }
        // submitList diffs against the previous list and applies the changes to the rows.
        viewAdapter.submitList(ringtonesListWithAds)
    }

    private fun onViewEvent(viewEvent: RingtoneListViewEvent) {
        if (viewEvent is RingtoneListViewEvent.OpenSingleRingtone) navigateToSingleRingtone(viewEvent.ringtoneFullData)
        else if (viewEvent is RingtoneListViewEvent.PlayStopSound) {
            viewModel.playStopSounds(viewEvent.ringtone)
            // Records the row after starting or stopping playback, so later progress ticks redraw
            // the right row.
            positionInList = viewEvent.position
        } else if (viewEvent is RingtoneListViewEvent.FireNoInternetDialog) {
            fireNoInternetDialog()
            // Redraws every row after the no-internet dialog is requested.
            viewAdapter.notifyDataSetChanged()
        }
    }

    internal fun retryFunctionMusicPlayer() {
        viewModel.RetryPlayingLastUrl()
    }

    /**
     * Empty callbacks given to the dialogs, so cancelling does nothing further.
     */
    internal fun cancelFunctionMusicPlayer() {
    }

    internal fun cancelFunctionNoInternet() {
    }

    private fun nativeAdStateChanges(nativeAdStateChanges: BaseNativeAd.NativeAdStateChanges) {
        // Redraws every configured ad position that fits in the current list, whichever ad
        // actually changed state.
        for(adId in remoteConfigHelper.getAdsRingtoneListConfiguration().adIDS) {
            if (adId.position >= 0 && adId.position < viewAdapter.currentList.size)
                viewAdapter.notifyItemChanged(adId.position)
        }
    }

    /**
     * Empty callback given to the no-internet dialog.
     */
    internal fun onInternetConnected() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Playback stops each time the view is destroyed, including when this screen moves to the
        // back stack.
        viewModel.stopPlayer()
    }

    private fun handleOnBackPressed() {
        val onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back stops the player and finishes the whole activity instead of popping the
                // navigation stack.
                viewModel.stopPlayer()
                requireActivity().finish()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)
    }

    override fun onPause() {
        super.onPause()
        // Reads the layout manager that onInitDataBinding set up.
        savedPositionInList = linearLayoutManager.findFirstVisibleItemPosition()
    }
    //endregion
}
