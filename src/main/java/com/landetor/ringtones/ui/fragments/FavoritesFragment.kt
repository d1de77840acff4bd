/*
 * Shows the user's favourite ringtones in a list that mixes in native ads, plays or stops
 * previews, and opens a ringtone's detail screen on tap or left swipe. The lateinit services are
 * filled in onInitDependencyInjection and must be set before onInitDataBinding hands them to the
 * view model and builds the adapter. onViewCreated then subscribes to the view model's data,
 * events, playback progress and player state, and to ad state changes. A player state change
 * redraws the whole list, while a progress tick redraws only the row remembered from the last
 * play/stop event. Navigation and dialogs are requested by posting events to the activity-scoped
 * communication model.
 */
package com.landetor.ringtones.ui.fragments

import android.content.Intent
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.annotation.MainThread
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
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
import com.landetor.core.exoplayer.ExoPlayerState
import com.landetor.core.exoplayer.MusicService
import com.landetor.core.firebase.RemoteConfigHelper
import com.landetor.core.utils.Utils
import com.landetor.ringtones.R
import com.landetor.ringtones.databinding.FragmentFavoritesBinding
import com.landetor.ringtones.ui.adapter.RingtonesListAdapter
import com.landetor.ringtones.ui.adapter.holder.RingtoneViewHolder
import com.landetor.ringtones.ui.viewevent.RingtoneListViewEvent
import com.landetor.ringtones.ui.viewmodels.FavoritesViewModel
import dagger.hilt.EntryPoints
import timber.log.Timber

class FavoritesFragment : BaseFragment<FragmentFavoritesBinding, FavoritesViewModel>(R.layout.fragment_favorites) {

    /**
     * Scoped to the activity, so the events posted here reach whatever observes the same model
     * there, such as home navigation and dialog requests.
     */
    private val communicationModel: InterFragmentCommunicationModel by activityViewModels()
    lateinit var viewAdapter: RingtonesListAdapter
    /**
     * Stays null until onViewCreated; onChildDraw dereferences it with !!, so swipe drawing
     * depends on onViewCreated having run.
     */
    private var swipeBackground: ColorDrawable? = null

    lateinit var musicService: MusicService
    lateinit var remoteConfigHelper: RemoteConfigHelper
    lateinit var adsManager: AdsManager
    lateinit var ringtonesRepository: RingtonesRepository
    lateinit var appEventsHelper: AppEventsHelper
    lateinit var utils: Utils

    init {
        Timber.tag(FavoritesFragment::class.java.name)
    }

    /**
     * Pulls every service from the application's Hilt entry point; reading any of these lateinit
     * fields before this runs throws UninitializedPropertyAccessException.
     */
    override fun onInitDependencyInjection() {
        val applicationDependencies = EntryPoints.get(
            requireActivity().application,
            DynamicModuleDependencies::class.java
        )
        adsManager = applicationDependencies.adsManager()
        remoteConfigHelper = applicationDependencies.remoteConfigHelper()
        utils = applicationDependencies.utils()
        ringtonesRepository = applicationDependencies.ringtonesRepository()
        musicService = applicationDependencies.musicService()
        appEventsHelper = applicationDependencies.appEventsHelper()
    }

    override fun onInitDataBinding() {

        // The viewModels() delegate scopes the instance to this fragment, and initDependencies is
        // called on it each time data binding is set up.
        val favoritesViewModel: FavoritesViewModel by viewModels()
        favoritesViewModel.initDependencies(
            ringtonesRepository,
            musicService,
            appEventsHelper,
            utils
        )
        viewModel = favoritesViewModel

        viewBinding.viewModel = viewModel

        // The adapter receives the view model, so rows can read shared playback state such as
        // songProgress.
        viewAdapter = RingtonesListAdapter(viewModel,
            requireContext().applicationContext,
            adsManager)

        viewBinding.includeListFavorites.favoriteList.adapter = viewAdapter

        (viewBinding.includeListFavorites.favoriteList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false

        ItemTouchHelper(itemTouchCallback).attachToRecyclerView(viewBinding.includeListFavorites.favoriteList)

    }

    /**
     * Ad requests run on every resume, not once per view, so returning to this screen asks the ads
     * manager again.
     */
    override fun onResume() {
        super.onResume()
        adsManager.addRingtoneListAds()
        adsManager.addFixBottomAd()
        adsManager.loadBannerAd()
        adsManager.loadRewardedAd()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the observers below are registered.
        viewModel.resetCurrentSongId()

        // Null connectivity values are ignored, so isOnline keeps its last known value.
        ConnectionLiveData(requireCompatActivity()).observe(viewLifecycleOwner
        ) { isConnected ->
            if (isConnected != null) {
                viewModel.isOnline = isConnected
            }
        }

        viewLifecycleOwner.observe(viewModel.data, ::onViewDataChange)

        viewLifecycleOwner.observe(viewModel.event, ::onViewEvent)

        viewLifecycleOwner.observe(viewModel.durationProgress, ::songProgressChanged)

        viewLifecycleOwner.observe(adsManager.getNativeAdStateChanges(), ::nativeAdStateChanges)

        // Any player state emission redraws every row, since the playing row and the previously
        // playing row may both need new icons.
        viewModel.exoPlayerState.observe(viewLifecycleOwner, { playerState ->
            Timber.v("ringtone list refresh on exoPlayer state change (Play, Stop, Buffering")
            viewAdapter.notifyDataSetChanged()
        })

        // Each emission opens the player error dialog; the emitted value is not inspected.
        viewModel.exoPlayerStateError.observe(viewLifecycleOwner, { hasError ->
            Timber.e("Favorites ringtone ---> , exoPlayerStateError")
            fireErrorDialogMusicPlayer()
        })

        swipeBackground =
            ColorDrawable(ContextCompat.getColor(requireContext(), com.landetor.core.R.color.green))

        viewBinding.includeListFavoritesEmpty.browseBtn.setOnClickListener {
            communicationModel.goHomeEvent.postValue(NavigationUserEvents.GoToHomeRootFromFavorites)
        }

        handleOnBackPressed()

    }

    /**
     * Numbers the ringtones from one and inserts list ads at their configured indices. With 5
     * ringtones and ads at 2 and 10, the ad at 2 becomes item index 2 and the list grows to 6,
     * while 10 is skipped because 10 >= 5.
     */
    @MainThread
    internal fun onViewDataChange(ringtonesList: List<RingtoneFullData>) {

        val finalItems: MutableList<Any> = ArrayList()
        finalItems.addAll(ringtonesList)

        // Numbers are set on the ringtone objects themselves and count only ringtones, so ads
        // never shift the numbering.
        ringtonesList.forEachIndexed { index, _ ->
            ringtonesList[index].ringtone.listNumberIndicator = index+1
        }

        Timber.v("ringtonesList " + ringtonesList.size)

        val size: Int = ringtonesList.size

        val adsList = adsManager.ReturnAllAdsFromType(BaseNativeAd.NativeAdScreenType.RINGTONE_LIST_NATIVE)
        Timber.i("adsList size is---> " + adsList.size)
        // Insert list native ads at their own positions, if within the ringtone count
        for (ad in adsList) {
            if (ad is BaseNativeAd.ListNativeInterface) {
                val position = ad.positionInList
                // The bound is the ringtone count, not the growing list. Each insert shifts later
                // items, so positions from later ads land in a list that already holds the earlier
                // ones.
                if (position < size) {
                        finalItems.add(position, ad)
                }
            }
        }
        viewAdapter.submitList(finalItems)
    }

    @MainThread
    private fun onStateOfPlayerChanged(playerState: MutableLiveData<ExoPlayerState>) {
        viewAdapter.notifyDataSetChanged()
    }

    /**
     * Stores the progress text on the view model and redraws only the row at positionInList rather
     * than the whole list.
     */
    @MainThread
    fun songProgressChanged(progress: String) {
        viewModel.songProgress = progress
        viewAdapter.notifyItemChanged(positionInList)
    }

    /**
     * Adapter position from the last PlayStopSound event; ads count toward it because it indexes
     * the mixed list.
     */
    var positionInList = 0

    internal fun onViewEvent(viewEvent: RingtoneListViewEvent) {
        if (viewEvent is RingtoneListViewEvent.OpenSingleRingtone) {
            navigateToSingleRingtone(viewEvent.ringtoneFullData)
        } else if (viewEvent is RingtoneListViewEvent.PlayStopSound) {
            viewModel.playStopSounds(viewEvent.ringtone)
            positionInList = viewEvent.position
            // Remembered so navigateToSingleRingtone can tell whether the ringtone now playing
            // came from this list.
            lastTappedRingtoneId = viewEvent.ringtone.id
        }else if (viewEvent is RingtoneListViewEvent.FireNoInternetDialog) {
            fireNoInternetDialog()
            viewAdapter.notifyDataSetChanged()
        }
    }

    var lastTappedRingtoneId: String = ""

    /**
     * The player is stopped only when the view model's current ringtone differs from the last
     * tapped one. A preview of the ringtone started here keeps playing into the detail screen, and
     * any other sound stops.
     */
    private fun navigateToSingleRingtone(ringtoneFullData: RingtoneFullData) {

        if (viewModel.currentRingtoneid != lastTappedRingtoneId) {
            viewModel.stopPlayer()
        }

        val action =
            FavoritesFragmentDirections.actionFavoritesFragmentToSingleRingtoneFragment2(
                ringtoneFullData
            )
        findNavController().navigate(action)
    }

    /**
     * Drag flags are 0 and the swipe flag is LEFT, so rows can only be swiped left and never
     * dragged.
     */
    private val itemTouchCallback: ItemTouchHelper.SimpleCallback =
        object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
            override fun getSwipeDirs(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
            ): Int {
                // Only ringtone rows can be swiped; returning 0 locks ad rows in place.
                return if (viewHolder is RingtoneViewHolder) {
                    super.getSwipeDirs(recyclerView, viewHolder)
                } else {
                    0
                }
            }

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder,
            ): Boolean {
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // layoutPosition counts ad rows, which matches the mixed list that
                // getItemAtPosition reads from.
                val swipedPosition: Int = viewHolder.layoutPosition
                val swipedItem = viewAdapter.getItemAtPosition(swipedPosition)

                // A swipe opens the detail screen and does not remove the row from the list.
                if (swipedItem is RingtoneFullData) {
                    navigateToSingleRingtone(swipedItem)
                }
            }

            override fun onChildDraw(
                c: Canvas,
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                dX: Float,
                dY: Float,
                actionState: Int,
                isCurrentlyActive: Boolean,
            ) {
                super.onChildDraw(
                    c,
                    recyclerView,
                    viewHolder,
                    dX,
                    dY,
                    actionState,
                    isCurrentlyActive
                )
                val itemView: View = viewHolder.itemView
                // dX is negative while swiping left. The green area starts at the right edge and
                // reaches 20 px past the swipe distance; with right = 1080 and dX = -300, it spans
                // from 760 to 1080.
                if (dX < 0) {
                    swipeBackground!!.setBounds(
                        itemView.getRight() + dX.toInt() - 20,
                        itemView.getTop(),
                        itemView.getRight(),
                        itemView.getBottom()
                    )
                } else {
                    // Zero bounds draw nothing, which clears the background once the row returns
                    // or moves right.
                    swipeBackground!!.setBounds(0, 0, 0, 0)
                }
                swipeBackground!!.draw(c)
            }
        }

    /**
     * The callback is tied to viewLifecycleOwner, so it is removed with the view. While this view
     * exists, back stops playback and asks for home instead of popping the back stack.
     */
    private fun handleOnBackPressed() {

        val callback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.stopPlayer()
                communicationModel.goHomeEvent.postValue(NavigationUserEvents.GoToHomeFromFavorites)
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
    }

    /**
     * Any ad state change redraws the rows at every position listed in the remote ad
     * configuration. Positions outside the current list size are skipped, so notifyItemChanged
     * never gets an index out of range.
     */
    @MainThread
    internal fun nativeAdStateChanges(nativeAdStateChanges: BaseNativeAd.NativeAdStateChanges) {
        Timber.i(
            "***** CategoryFragment--> state changed for ad %s to %s %s",
            nativeAdStateChanges.nativeAd.nativeAdScreenType,
            nativeAdStateChanges.nativeAdState,
            if ((nativeAdStateChanges.nativeAd is BaseNativeAd.ListNativeInterface)) "This is list type native ad and it's position in list is " + nativeAdStateChanges.nativeAd.positionInList else "and This is list type native"
        )

        val ads = remoteConfigHelper.getAdsRingtoneListConfiguration().adIDS
        for (ad in ads) {
            if (ad.position >= 0 && ad.position < viewAdapter.currentList.size) {
                viewAdapter.notifyItemChanged(ad.position)
            }
        }
    }

    internal fun onInternetConnected() {
    }

    /**
     * Opens the system Wi-Fi settings screen; passed to the no-internet dialog as its first
     * action.
     */
    internal fun goToWifiSettings() {
        startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
    }

    /**
     * Passes this fragment's handlers to the dialog as function references, so the dialog calls
     * back into this fragment.
     */
    private fun fireNoInternetDialog(){
        communicationModel.moduleNavigation.postValue(
            NavigationUserEvents.NoInternetConnection(
                this::goToWifiSettings,
                this::cancelFunctionNoInternet,
                this::onInternetConnected,
                true
            )
        )
    }

    /**
     * Retry re-runs the last URL on the view model's player.
     */
    private fun fireErrorDialogMusicPlayer(){
        communicationModel.moduleNavigation.postValue(
            NavigationUserEvents.ErrorGettingDataEvent(
                this::retryFunctionMusicPlayer,
                this::cancelFunctionMusicPlayer,
                true
            )
        )
    }

    internal fun retryFunctionMusicPlayer(){
        viewModel.RetryPlayingLastUrl()
    }

    internal fun cancelFunctionMusicPlayer(){

    }

    internal fun cancelFunctionNoInternet(){

    }

    /**
     * Playback stops whenever the view is torn down, including when navigating to another
     * destination.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.stopPlayer()
    }
}
