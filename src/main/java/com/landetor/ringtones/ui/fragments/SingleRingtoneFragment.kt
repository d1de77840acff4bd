/*
 * Shows one ringtone with a play button and five set-as actions (ringtone, alarm, notification,
 * contact, download), and sends each tap through connectivity, category-lock and permission checks
 * before SingleRingtoneViewModel does the work. onViewCreated restores the last requested action,
 * binds the ringtone from the navigation arguments and subscribes to view-model LiveData for
 * player state, progress, favorites, download state and set-as confirmations. Each set-as tap
 * stores its URL, name and type in fields that later callbacks read back. The download-state
 * observer uses them to drive per-button spinners, ads and analytics, and the contact-picker
 * result, the permission-screen result and the error-dialog retry use them to repeat the same
 * action. A locked category opens a premium dialog or posts a pro event, depending on the lock
 * type the view model reports, and a rewarded video unlocks it.
 */
package com.landetor.ringtones.ui.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.landetor.classes.di.DynamicModuleDependencies
import com.landetor.common.ui.base.BaseDialogClass.Companion.DialogTags
import com.landetor.common.ui.base.BaseFragment
import com.landetor.common.ui.communication.viewevents.NavigationUserEvents
import com.landetor.common.ui.communication.viewevents.PremiumUserEvents
import com.landetor.common.ui.communication.viewmodels.InterFragmentCommunicationModel
import com.landetor.common.ui.constants.CategoryLockTypeEnum
import com.landetor.common.ui.extensions.observe
import com.landetor.common.ui.livedata.ConnectionLiveData
import com.landetor.core.ads.AdsManager
import com.landetor.core.ads.video.RewordedVideoHelper
import com.landetor.core.ads.video.RewordedVideoUIStates
import com.landetor.core.database.ringtones.entity.Ringtone
import com.landetor.core.database.ringtones.relations.CategoryFullData
import com.landetor.core.database.ringtones.relations.RingtoneFullData
import com.landetor.core.database.ringtones.repository.RingtonesRepository
import com.landetor.core.download.DownloadManager
import com.landetor.core.download.DownloadSoundState
import com.landetor.core.download.SetAsType
import com.landetor.core.events.AppEventsHelper
import com.landetor.core.events.AppEventsHelper.ParameterObject
import com.landetor.core.exoplayer.ExoPlayerState
import com.landetor.core.exoplayer.MusicService
import com.landetor.core.inapp.billing.InAppHelper
import com.landetor.core.navigation.NavigationState
import com.landetor.core.navigation.NavigationStateManager
import com.landetor.core.navigation.UserInteractionEnabledState
import com.landetor.core.permissions.PermissionsManager
import com.landetor.core.utils.RateHelper
import com.landetor.core.utils.Utils
import com.landetor.core.utils.Utils.Companion.specialCharactersRemover
import com.landetor.ringtones.R
import com.landetor.ringtones.databinding.FragmentSingleRingtoneBinding
import com.landetor.ringtones.ui.dialogs.DialogCategoryUnlocked
import com.landetor.ringtones.ui.viewmodels.SingleRingtoneViewModel
import dagger.hilt.EntryPoints
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The binding and view-model types come from BaseFragment's type parameters, but viewModel itself
 * is assigned by hand in onInitDataBinding.
 */
class SingleRingtoneFragment : BaseFragment<FragmentSingleRingtoneBinding, SingleRingtoneViewModel>(R.layout.fragment_single_ringtone) {

    /**
     * This model is scoped to the activity, so the dialogs, konfetti and pro events posted to it
     * are handled outside this fragment.
     */
    private val communicationModel: InterFragmentCommunicationModel by activityViewModels()
    private val args: SingleRingtoneFragmentArgs by navArgs()

    companion object {
        // A static field that every instance shares and that outlives the fragment.
        // setCurrentRingtoneData writes it, and logClickOnSetAsClick and songProgressChanged read
        // it; reading it before any instance has set it throws
        // UninitializedPropertyAccessException.
        lateinit var lastUsedRingtone: RingtoneFullData
    }

    var isUserPremium = false
    /**
     * Holds the inverse of the value emitted by the lock LiveData. It is one of three conditions
     * every set-as click checks before it acts, together with isUserPremium and lockType.
     */
    var categoryIsLocked = false
    /**
     * These three fields describe the set-as request in progress. retryFunctionSetAs, the fragment
     * result listener, onActivityResult and the download-state observer all read them, and they
     * survive recreation through onSaveInstanceState.
     */
    private var lastClickedRingtoneUrl = ""
    private var lastClickeRingtoneName = ""
    private var lastSetAsInvokeType: SetAsType? = SetAsType.NONE
    /**
     * Used only as an analytics parameter, and stays empty until the LiveData from
     * getCategoryNameInEnglish emits.
     */
    var categoryNameOnEnglish = ""
    /**
     * Empty until the coroutine in onViewCreated resolves it from the ringtone id; the lock
     * observers are registered only after that point.
     */
    var ringtoneCatId = ""
    lateinit var categoryFullData: CategoryFullData
    var numOfItemsLabel = ""
    /**
     * Starts as true, so taps work before ConnectionLiveData's first emission; null emissions
     * leave the last known value in place.
     */
    var isOnline = true

    /**
     * Key of the flag that limits the download-finished popup to one showing per app install.
     */
    val DOWNLOAD_POP_UP_SHOWN_PREFS_KEY = "DOWNLOAD_POP_UP_SHOWN_PREFS_KEY"

    init {
        Timber.tag(SingleRingtoneFragment::class.java.name)
    }

    /**
     * Resolves every collaborator from the Hilt entry point on the Application. These lateinit
     * fields must be filled before onInitDataBinding passes them to initDependencies; reading any
     * of them earlier throws UninitializedPropertyAccessException.
     */
    override fun onInitDependencyInjection() {
        val dependencies = EntryPoints.get(requireActivity().application, DynamicModuleDependencies::class.java)
        rewordedVideoManager = dependencies.rewardedVideoHelper()
        adsManager = dependencies.adsManager()
        appEventsHelper = dependencies.appEventsHelper()
        utils = dependencies.utils()
        rateHelper = dependencies.rateHelper()
        ringtonesRepository = dependencies.ringtonesRepository()
        musicService = dependencies.musicService()
        permissionsManager = dependencies.permissionsManager()
        downloadManager = dependencies.downloadManager()
        inappHelper = dependencies.inAppHelper()

    }

    /**
     * Gets the fragment-scoped view model through the viewModels delegate, so it survives
     * configuration changes, and hands it the dependencies again every time this runs.
     */
    override fun onInitDataBinding() {
        viewModel = this.let {
            val model: SingleRingtoneViewModel by it.viewModels()
            model.initDependencies(
                ringtonesRepository,
                musicService,
                permissionsManager,
                downloadManager,
                inappHelper,
                requireContext().applicationContext,
                appEventsHelper, utils
            )
            model
        }

        // The layout's binding expressions read viewModel, so it must be set before the binding
        // evaluates.
        viewBinding.viewModel = viewModel
    }

    lateinit var ringtonesRepository: RingtonesRepository

    lateinit var musicService: MusicService

    lateinit var permissionsManager: PermissionsManager

    lateinit var downloadManager: DownloadManager

    /**
     * Called right before a set-as action is attempted, so that asynchronous follow-ups know which
     * file and action to repeat.
     */
    private fun setLastClickedRingtoneData(url: String, name: String, setAsType: SetAsType) {
        lastClickedRingtoneUrl = url
        lastClickeRingtoneName = name
        lastSetAsInvokeType = setAsType
    }

    lateinit var inappHelper: InAppHelper

    lateinit var utils: Utils

    fun isUserPremiumStateChanged(result: Boolean) {
        isUserPremium = result
    }

    /**
     * The stored value is the negation of the emission: an emission of true leaves
     * categoryIsLocked false and unblocks every set-as button.
     */
    fun refreshCategoryLockState(result: Boolean){
        categoryIsLocked = !result
    }

    /**
     * The pending request is saved so that a repeat after activity recreation still targets the
     * same ringtone and action.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putString("lastClickedRingtoneUrl", lastClickedRingtoneUrl)
        outState.putString("lastClickeRingtoneName", lastClickeRingtoneName)
        outState.putSerializable("lastSetAsInvokeType", lastSetAsInvokeType)
    }

    lateinit var rewordedVideoManager: RewordedVideoHelper

    lateinit var adsManager: AdsManager

    /**
     * Ads are requested again on every resume, not only when the view is first created.
     */
    override fun onResume() {
        super.onResume()
        adsManager.apply {
            loadSetAsInterstitialIfNeeded()
            addFixBottomAd()
            loadBannerAd()
            loadRewardedAd()
        }
    }

    lateinit var appEventsHelper: AppEventsHelper

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adsManager.addBottomSetAs()
        // A raised translation Z makes this view draw above sibling views with a lower elevation.
        ViewCompat.setTranslationZ(requireView(), 101.0f)

        NavigationStateManager.navigationState.postValue(NavigationState.BackWithCredits)

        ConnectionLiveData(requireCompatActivity()).observe(
            viewLifecycleOwner,
            androidx.lifecycle.Observer {
                if (it != null) {
                    isOnline = it
                }
            })

        // The saved request is restored before the observers below attach, so a download state
        // that LiveData delivers again on subscription already sees the restored
        // lastSetAsInvokeType.
        savedInstanceState?.apply {
            lastClickedRingtoneUrl = "${getString("lastClickedRingtoneUrl")}"
            lastClickeRingtoneName = "${getString("lastClickeRingtoneName")}"
            lastSetAsInvokeType = getSerializable("lastSetAsInvokeType") as SetAsType?
        }

        setCurrentRingtoneData(args.ringtoneFullData)

        observe(this, viewModel.favStateChangedByUser, ::favStateChangedByUser)


        observe(this, viewModel.exoPlayerState, ::onExoPlayerStateChanged)

        observe(this, viewModel.favoriteStateChanged, ::refreshFavoriteButton)

        // Any emission opens the error dialog, whatever its value; the dialog's retry replays the
        // last URL through retryFunctionSetAs's counterpart retryFunctionMusicPlayer.
        viewModel.exoPlayerStateError.observe(viewLifecycleOwner) {
            fireErrorDialogMusicPlayer()
        }

        observe(this, viewModel.durationProgress, ::songProgressChanged)

        // The bundle's autoSetAction must hold a SetAsType constant name, the same form
        // navigateToPermissionsFragment sends as setAsAction. SetAsType.valueOf throws
        // IllegalArgumentException for any other text. The replay uses the stored URL and name,
        // not the arguments.
        setFragmentResultListener("requestKey") { key, bundle ->
            bundle.getString("autoSetAction")?.let {
                ContinueToSetAsFunction(SetAsType.valueOf(it))
            }
        }

        // The category lookups run in order inside one coroutine: resolve the category id, load
        // the category for the current locale, then register the observers that depend on that id.
        lifecycleScope.launch(Dispatchers.Main) {
            viewModel.apply {
                ringtoneCatId = ReturnCatId(args.ringtoneFullData.ringtone.id)
            }
            val currentLanguage = Utils.GetCurrentLocale(requireContext())

            // The !! throws NullPointerException when no category matches the id and language. The
            // lateinit categoryFullData is read by FireGoPremiumDialog and
            // fireCategoryUnlockedDialog, which therefore fail if they run before this line does.
            categoryFullData =
                viewModel.getCategoryByCategoryId(ringtoneCatId, currentLanguage)!!

            categoryFullData?.let {
                numOfItemsLabel = "${it.category.number_of_ringtones}"
            }

            // The LiveData owner here is the fragment, not the view lifecycle, so this observer
            // stays attached until the fragment itself is destroyed.
            observe(
                this@SingleRingtoneFragment,
                viewModel.getCategoryNameInEnglish(categoryFullData.category.id)
            ) { categoryNameOnEnglish = it }

            observe(
                this@SingleRingtoneFragment,
                viewModel.IscategoryLocked(ringtoneCatId),
                ::refreshCategoryLockState
            )

            observe(
                this@SingleRingtoneFragment,
                viewModel.getCategoryLockType(ringtoneCatId),
                ::categoryLockTypeReceived
            )

        }

        // Premium status is one of the conditions every set-as click checks before it acts.
        observe(this, viewModel.isUserPremium(), ::isUserPremiumStateChanged)

        // The download state drives spinners, ads, analytics and the error dialog; see
        // onDownloadSoundStateChanged.
        observe(this, viewModel.downloadState, ::onDownloadSoundStateChanged)

        observe(this, viewModel.typeOfSetAsType, ::typeOfSetAsChanged)

        // Only the Reworded state does anything; see rewordedVideoStateChanged.
        observe(this, rewordedVideoManager.videoAdState, ::rewordedVideoStateChanged)

        handleOnBackPressed()

    }

    /**
     * executePendingBindings applies the new value immediately instead of on the next frame.
     */
    fun refreshFavoriteButton(isFav: Boolean) {
        viewBinding.isFavorite = isFav
        viewBinding.executePendingBindings()
    }

    /**
     * Shows the check mark for a confirmed action and then posts NONE back. That NONE reaches this
     * observer again, falls into the else branch and is not posted a second time, so the reset
     * cannot loop. A later re-subscription then receives NONE instead of showing the check again.
     */
    fun typeOfSetAsChanged(setAsType: SetAsType) {
        when (setAsType) {

            SetAsType.RINGTONE -> {
                viewBinding.includeSetAsOptions.ringtoneCheck.visibility = View.VISIBLE
            }

            SetAsType.CONTACT -> {
                viewBinding.includeSetAsOptions.contactCheck.visibility = View.VISIBLE
            }

            SetAsType.ALARM -> {
                viewBinding.includeSetAsOptions.alarmCheck.visibility = View.VISIBLE
            }

            SetAsType.NOTIFICATION -> {
                viewBinding.includeSetAsOptions.notificationCheck.visibility =
                    View.VISIBLE
                Timber.i("viewModel.typeOfSetAsType SetAsType.NOTIFICATION")
            }

            SetAsType.DOWNLOAD -> {
                viewBinding.includeSetAsOptions.downloadCheck.visibility =
                    View.VISIBLE
                Timber.i("viewModel.typeOfSetAsType SetAsType.NOTIFICATION")
            }

            else -> {
                Timber.i("viewModel.typeOfSetAsType SetAsType. else")
            }

        }

        if (setAsType != SetAsType.NONE) {
            viewModel.typeOfSetAsType.postValue(SetAsType.NONE)
        }
    }

    /**
     * A completed rewarded video shows the unlocked dialog and clears the category's lock through
     * the view model. The observer on IscategoryLocked then refreshes categoryIsLocked.
     */
    fun rewordedVideoStateChanged(videoStates: RewordedVideoUIStates?) {
        if (videoStates == RewordedVideoUIStates.Reworded) {
            Timber.v("Video Reworded")
            fireCategoryUnlockedDialog()
            viewModel.updateCategoryLockState(ringtoneCatId, false)
        }
    }

    /**
     * The callback is tied to viewLifecycleOwner, so it is removed together with the view. The
     * first back press only closes a visible download popup; the next one pops the back stack.
     */
    private fun handleOnBackPressed() {
        val callback: OnBackPressedCallback =
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (viewBinding.includeSetAsOptions.downloadPopup.visibility
                        == View.VISIBLE
                    ) {
                        viewBinding.includeSetAsOptions.downloadPopup.visibility =
                            View.GONE
                    } else {
                        findNavController().popBackStack()
                    }
                }
            }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
    }

    /**
     * Runs the pending action again with the stored URL and name, with no new permission or lock
     * check; NONE and any other type do nothing. The contact action receives this fragment so that
     * the picker's result arrives in onActivityResult.
     */
    private fun ContinueToSetAsFunction(setAsType: SetAsType) {
        when (setAsType) {
            SetAsType.RINGTONE -> {
                viewModel.setAsRingtone(lastClickedRingtoneUrl, lastClickeRingtoneName)
            }
            SetAsType.CONTACT -> {
                viewModel.setAsContact(lastClickedRingtoneUrl, lastClickeRingtoneName, this)
            }
            SetAsType.ALARM -> {
                viewModel.setAsAlarm(lastClickedRingtoneUrl, lastClickeRingtoneName)
            }
            SetAsType.NOTIFICATION -> {
                viewModel.setAsNotification(lastClickedRingtoneUrl, lastClickeRingtoneName)
            }
            SetAsType.DOWNLOAD -> {
                viewModel.saveSound(
                    lastClickeRingtoneName,
                    lastClickedRingtoneUrl
                )
            }
            else -> {}
        }
    }

    /**
     * An offline tap opens the no-internet dialog instead of reaching the player.
     */
    private fun setUpPlayerButtons(ringtone: Ringtone) {

        viewBinding.includePlayer.playBtn.setOnClickListener {
            if (!isOnline) {
                fireNoInternetDialog()
            } else {
                viewModel.playStopSounds(ringtone)
            }
        }
    }

    /**
     * The listeners capture this ringtone's URL and name, but they copy them into the lastClicked
     * fields only when a tap gets past the offline and lock checks.
     */
    private fun setUpSetAsOptions(ringtoneUrl: String, name: String) {

        // The collider is a full-screen overlay shown together with the download popup. A touch of
        // any kind while the popup is visible hides both. Returning false lets the view's own
        // touch handling run, and performClick on ACTION_UP keeps accessibility click events
        // working.
        viewBinding.popUpColliderForClick.setOnTouchListener { view, motionEvent ->

            if (motionEvent.action == MotionEvent.ACTION_UP) {
                view.performClick()
            }

            if (viewBinding.includeSetAsOptions.downloadPopup.visibility ==
                View.VISIBLE
            ) {

                viewBinding.includeSetAsOptions.downloadPopup.visibility = View.GONE
                viewBinding.popUpColliderForClick.visibility = View.GONE

            }

            return@setOnTouchListener false

        }

        // All five buttons follow the same sequence: log the click, stop playback, open the
        // no-internet dialog if offline, call unlockCategory if locked, and otherwise record the
        // request and either open the permissions screen or start the action. Example: a locked
        // category, a non-premium user and lockType VIDEO_LOCK lead to unlockCategory, and the
        // previous lastSetAsInvokeType stays in place.
        viewBinding.includeSetAsOptions.setAsRingtoneWrap.setOnClickListener {

            Timber.i("set_as_ringtone_wrap click setUpSetAsOptions ringtoneUrl $ringtoneUrl")

            logClickOnSetAsClick()

            viewModel.stopSounds()

            if (!isOnline) {
                fireNoInternetDialog()
                return@setOnClickListener
            } else {

                if (categoryIsLocked && !isUserPremium && lockType != CategoryLockTypeEnum.FREE.value) {
                    Timber.i("setUpSetAsOptions categoryIsLocked = true")
                    unlockCategory()

                } else {
                    // The request is recorded before the permission check so the permissions
                    // screen receives this type in its bundle and a result from that screen
                    // repeats it.
                    setLastClickedRingtoneData(ringtoneUrl, name, SetAsType.RINGTONE)

                    Timber.v("set_as_ringtone_tv clicked $ringtoneUrl")

                    val context = requireActivity()

                    if (!viewModel.checkIfAllRequiredPermissionsAreAllowed(
                            context,
                            SetAsType.RINGTONE
                        )
                    ) {
                        navigateToPermissionsFragment()
                    } else {
                        viewModel.apply {
                            setAsRingtone(ringtoneUrl, name)
                        }
                    }
                }
            }
        }

        // Same sequence as the ringtone button, but for an alarm.
        viewBinding.includeSetAsOptions.setAsAlarmWrap.setOnClickListener {

            logClickOnSetAsClick()

            viewModel.stopSounds()

            if (!isOnline) {
                fireNoInternetDialog()
                return@setOnClickListener
            } else {

                if (categoryIsLocked && !isUserPremium && lockType != CategoryLockTypeEnum.FREE.value) {
                    unlockCategory()
                } else {
                    setLastClickedRingtoneData(ringtoneUrl, name, SetAsType.ALARM)

                    val context = requireActivity()
                    if (!viewModel.checkIfAllRequiredPermissionsAreAllowed(
                            context,
                            SetAsType.ALARM
                        )
                    ) {
                        navigateToPermissionsFragment()
                    } else {
                        viewModel.setAsAlarm(ringtoneUrl, name)
                    }
                }
            }
        }

        // Same sequence as the ringtone button, but for a notification.
        viewBinding.includeSetAsOptions.setAsSmsNotifWrap.setOnClickListener {

            logClickOnSetAsClick()

            viewModel.stopSounds()

            if (!isOnline) {
                fireNoInternetDialog()
                return@setOnClickListener
            } else {

                if (categoryIsLocked && !isUserPremium && lockType != CategoryLockTypeEnum.FREE.value) {
                    unlockCategory()
                } else {
                    setLastClickedRingtoneData(ringtoneUrl, name, SetAsType.NOTIFICATION)

                    val context = requireActivity()
                    if (!viewModel.checkIfAllRequiredPermissionsAreAllowed(
                            context,
                            SetAsType.NOTIFICATION
                        )
                    ) {
                        navigateToPermissionsFragment()
                    } else {
                        viewModel.setAsNotification(ringtoneUrl, name)
                    }
                }
            }
        }

        // Same sequence as the ringtone button; the contact action finishes in onActivityResult
        // after the picker returns.
        viewBinding.includeSetAsOptions.setAsContactWrap.setOnClickListener {
            logClickOnSetAsClick()

            viewModel.stopSounds()

            if (!isOnline) {
                fireNoInternetDialog()
                return@setOnClickListener
            } else {

                if (categoryIsLocked && !isUserPremium && lockType != CategoryLockTypeEnum.FREE.value) {
                    unlockCategory()
                } else {
                    setLastClickedRingtoneData(ringtoneUrl, name, SetAsType.CONTACT)

                    val context = requireActivity()

                    if (!viewModel.checkIfAllRequiredPermissionsAreAllowed(
                            context,
                            SetAsType.CONTACT
                        )
                    ) {
                        navigateToPermissionsFragment()
                    } else {
                        // Here this refers to the fragment, which owns the picker result.
                        viewModel.setAsContact(ringtoneUrl, name, this)
                    }
                }
            }
        }
        // Same sequence as the ringtone button; finishing a download can also show the one-time
        // popup.
        viewBinding.includeSetAsOptions.downloadWrap.setOnClickListener {

            logClickOnSetAsClick()

            viewModel.stopSounds()

            if (!isOnline) {
                fireNoInternetDialog()
                return@setOnClickListener
            } else {

                if (categoryIsLocked && !isUserPremium && lockType != CategoryLockTypeEnum.FREE.value) {
                    unlockCategory()
                } else {
                    setLastClickedRingtoneData(ringtoneUrl, name, SetAsType.DOWNLOAD)

                    val context = requireActivity()
                    if (!viewModel.checkIfAllRequiredPermissionsAreAllowed(
                            context,
                            SetAsType.DOWNLOAD
                        )
                    ) {
                        navigateToPermissionsFragment()
                    } else {
                        viewModel.saveSound(name, ringtoneUrl)
                    }
                }
            }
        }
    }

    /**
     * Removes special characters from both names and cuts each to at most 40 characters; a
     * 55-character name keeps only its first 40. The ringtone name comes from lastUsedRingtone,
     * not from lastClickeRingtoneName. A third event is logged only when the ringtone id is in the
     * external id list.
     */
    fun logClickOnSetAsClick() {

        var categoryName = specialCharactersRemover(categoryNameOnEnglish)

        if (categoryName.length > 40) {
            categoryName = categoryName.substring(0, 40)
        }

        var ringtoneName = specialCharactersRemover(lastUsedRingtone.ringtone.name)

        if (ringtoneName.length > 40) {
            ringtoneName = ringtoneName.substring(0, 40)
        }

        appEventsHelper.logEvent(
            listOf(AppEventsHelper.AnalyticsType.Firebase),
            false,
            "set_rt_click",
            ParameterObject("cat_name", categoryName),
            ParameterObject("rngt_name", ringtoneName)
        )

        appEventsHelper.logEvent(
            listOf(AppEventsHelper.AnalyticsType.Firebase),
            false,
            "used_ringtone",
            ParameterObject("item_id", args.ringtoneFullData.ringtone.id)
        )

        if (appEventsHelper.listOfExternalRingtonesIDs.contains(args.ringtoneFullData.ringtone.id)) {
            appEventsHelper.logEvent(
                listOf(AppEventsHelper.AnalyticsType.Firebase),
                false,
                "used_ringtone_external",
                ParameterObject("item_id", args.ringtoneFullData.ringtone.id)
            )
        }
    }

    /**
     * The preference file is named after the package. The flag is written before the popup is
     * shown, so the popup appears at most once even if the view goes away during the animation.
     */
    private fun showPopUpWhenDownloadIsFinished() {

        val prefs =
            requireContext().getSharedPreferences(
                requireContext().packageName,
                Context.MODE_PRIVATE
            )

        val isShown = prefs.getBoolean(DOWNLOAD_POP_UP_SHOWN_PREFS_KEY, false)

        if (!isShown) {

            prefs.edit().putBoolean(DOWNLOAD_POP_UP_SHOWN_PREFS_KEY, true).apply()

            // Below Android Q the text gets the {{FILE_PATH}} placeholder replaced with the
            // package name plus /Ringtones; from Q on, a different string without substitution is
            // used.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                viewBinding.includeSetAsOptions.popupText.text =
                    requireContext().resources.getString(com.landetor.core.R.string.download_finished_popup_text_older_versions)
                        .replace("{{FILE_PATH}}", requireContext().packageName + "/Ringtones")
            } else {
                viewBinding.includeSetAsOptions.popupText.text =
                    requireContext().resources.getString(com.landetor.core.R.string.download_finished_popup_text)
            }

            // Showing the collider makes the next touch anywhere dismiss the popup through the
            // touch listener in setUpSetAsOptions.
            viewBinding.popUpColliderForClick.visibility = View.VISIBLE

            // The fade starts from alpha 0 and goes to 1 in 200 ms; setListener(null) clears any
            // listener left on the view's shared animator.
            viewBinding.includeSetAsOptions.downloadPopup.alpha = 0f
            viewBinding.includeSetAsOptions.downloadPopup.visibility = View.VISIBLE

            viewBinding.includeSetAsOptions.downloadPopup.animate()
                .alpha(1f)
                .setDuration(200)
                .setListener(null)

        }
    }

    /**
     * Passed as the retry action of the music-player error dialog.
     */
    fun retryFunctionMusicPlayer() {
        viewModel.RetryPlayingLastUrl()
    }

    /**
     * The empty cancel callbacks below exist because the dialog events require a cancel action;
     * cancelling only closes the dialog.
     */
    fun cancelFunctionMusicPlayer() {

    }

    /**
     * Repeats the last recorded request. Three dialog actions lead here: the set-as error retry,
     * the no-internet reconnect action and, through the fragment result, the permission screen.
     */
    fun retryFunctionSetAs() {

        lastSetAsInvokeType?.let {
            ContinueToSetAsFunction(it)
        }
    }

    fun cancelFunctionSetAs() {

    }

    fun goToWifiSettings() {
        startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
    }

    fun cancelFunctionNoInternet() {

    }

    fun onInternetConnected() {

    }

    /**
     * Once a connection is back, the dialog's reconnect action repeats the last recorded set-as
     * request through retryFunctionSetAs.
     */
    private fun fireNoInternetDialog() {
        communicationModel.moduleNavigation.postValue(
            NavigationUserEvents.NoInternetConnection(
                cancelAction = ::cancelFunctionNoInternet,
                onInternetConnectedAction = ::retryFunctionSetAs,
                openWifi = ::goToWifiSettings, cancelable = true
            )
        )
    }

    /**
     * Opened when a set-as download fails; retry repeats the same request.
     */
    private fun fireErrorDialogSetAs() {
        communicationModel.moduleNavigation.postValue(
            NavigationUserEvents.ErrorGettingDataEvent(
                cancelAction = ::cancelFunctionSetAs,
                retryAction = ::retryFunctionSetAs, cancelable = true
            )
        )
    }

    /**
     * Opened on any player error; retry asks the view model to replay the last URL.
     */
    private fun fireErrorDialogMusicPlayer() {
        communicationModel.moduleNavigation.postValue(
            NavigationUserEvents.ErrorGettingDataEvent(
                cancelAction = ::cancelFunctionMusicPlayer,
                retryAction = ::retryFunctionMusicPlayer, cancelable = true
            )
        )
    }

    /**
     * Reads the lateinit categoryFullData, which throws if the category coroutine in onViewCreated
     * has not assigned it yet.
     */
    fun FireGoPremiumDialog() {
        viewModel.OpenGoPremiumDialog(
            this,
            categoryFullData.catName.catName.toString(),
            categoryFullData.category.image_url,
            numOfItemsLabel
        )
    }

    /**
     * Starts at 1 until getCategoryLockType emits, and is compared against CategoryLockTypeEnum
     * values by the set-as guards and by unlockCategory.
     */
    private var lockType: Int = 1

    fun categoryLockTypeReceived(result: Int) {
        lockType = result
    }

    /**
     * FREE returns without action and PREMIUM posts the pro event. VIDEO_LOCK and any unrecognised
     * value open the go-premium dialog.
     */
    private fun unlockCategory() {

        if (lockType == CategoryLockTypeEnum.FREE.value) {
            return
        }

        if (lockType == CategoryLockTypeEnum.VIDEO_LOCK.value) {
            FireGoPremiumDialog()
        } else if (lockType == CategoryLockTypeEnum.PREMIUM.value) {
            communicationModel.goProEvent.postValue(PremiumUserEvents.GoProFromDialog)
        } else {
            FireGoPremiumDialog()
        }
    }

    /**
     * Any exception from stopping playback is swallowed so that fragment destruction continues.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            viewModel.stopSounds()
        }catch (ex: Exception){
            //ignore
        }
    }

    /**
     * Only Playing shows the stop icon. Buffering hides the icon and shows the spinner, and every
     * other state shows the play icon.
     */
    fun onExoPlayerStateChanged(state: ExoPlayerState) {

        when (state) {
            ExoPlayerState.Playing -> setUIPlayState()
            ExoPlayerState.Error -> setUIStopState()
            ExoPlayerState.Idle -> setUIStopState()
            ExoPlayerState.Buffering -> setUILoadState()
            ExoPlayerState.Ready -> setUIStopState()
            ExoPlayerState.Ended -> setUIStopState()
            ExoPlayerState.Stop -> setUIStopState()
        }
    }

    private fun setUIPlayState() {
        viewBinding.includePlayer.playBtn.setImageResource(com.landetor.core.R.drawable.ic_single_ringtone_stop)
        viewBinding.includePlayer.progressBar.visibility = View.INVISIBLE
    }

    private fun setUIStopState() {
        viewBinding.includePlayer.playBtn.setImageResource(com.landetor.core.R.drawable.ic_single_ringtone_play)
        viewBinding.includePlayer.progressBar.visibility = View.INVISIBLE
    }

    private fun setUILoadState() {
        viewBinding.includePlayer.playBtn.setImageDrawable(null)
        viewBinding.includePlayer.progressBar.visibility = View.VISIBLE
    }

    lateinit var rateHelper: RateHelper

    /**
     * Stores the ringtone in the shared companion field, binds it and wires the set-as and play
     * buttons to its URL and name. A missing favorites relation binds null to isFavorite.
     */
    private fun setCurrentRingtoneData(ringtoneData: RingtoneFullData) {
        lastUsedRingtone = ringtoneData
        viewBinding.ringtone = ringtoneData
        viewBinding.isFavorite = ringtoneData.ringtoneFavorites?.favorite
        viewBinding.executePendingBindings()
        setUpSetAsOptions(ringtoneData.ringtone.ringtone_url, ringtoneData.ringtone.name)
        setUpPlayerButtons(ringtoneData.ringtone)

    }

    /**
     * While the player is active the live progress text is shown; otherwise the stored duration of
     * lastUsedRingtone is shown, so a stopped player falls back to the full length.
     */
    fun songProgressChanged(progress: String) {
        if (viewModel.isExoPlayerActive()) {
            viewBinding.ringtoneSingleDuration.text = progress
        } else {
            viewBinding.ringtoneSingleDuration.text = lastUsedRingtone.ringtone.duration
        }
    }

    /**
     * A state machine keyed on lastSetAsInvokeType. On start, user interaction is blocked and the
     * matching button's icon is swapped for a spinner. On finish, the icon comes back, the state
     * returns to idle and interaction is enabled again. On failure, every button is reset, an ad
     * or rate prompt runs and the retry dialog opens.
     */
    fun onDownloadSoundStateChanged(downloadSoundState: DownloadSoundState) {
        if (downloadSoundState.isDownloadStarted()) {
            NavigationStateManager.userInteractionState.postValue(UserInteractionEnabledState.DisabledUserInteraction)
            when (lastSetAsInvokeType) {

                SetAsType.RINGTONE -> {
                    Timber.v("lastSetAsInvokeType RINGTONE")
                    viewBinding.includeSetAsOptions.downloadProgressSatAsRt.visibility =
                        View.VISIBLE
                    viewBinding.includeSetAsOptions.ringtoneIcon.visibility = View.INVISIBLE
                }

                SetAsType.CONTACT -> {
                    Timber.v("lastSetAsInvokeType CONTACT")
                    viewBinding.includeSetAsOptions.downloadProgressSatAsContact.visibility =
                        View.VISIBLE
                    viewBinding.includeSetAsOptions.contactIcon.visibility = View.INVISIBLE
                }

                SetAsType.ALARM -> {
                    Timber.v("lastSetAsInvokeType ALARM")
                    viewBinding.includeSetAsOptions.downloadProgressSatAsAlarm.visibility =
                        View.VISIBLE
                    viewBinding.includeSetAsOptions.alarmIcon.visibility = View.INVISIBLE
                }

                SetAsType.NOTIFICATION -> {
                    Timber.v("lastSetAsInvokeType NOTIFICATION")
                    viewBinding.includeSetAsOptions.downloadProgressSatAsNotif.visibility =
                        View.VISIBLE
                    viewBinding.includeSetAsOptions.notificationIcon.visibility = View.INVISIBLE
                }

                SetAsType.DOWNLOAD -> {
                    Timber.v("lastSetAsInvokeType DOWNLOAD")
                    viewBinding.includeSetAsOptions.downloadProgressBar.visibility =
                        View.VISIBLE
                    viewBinding.includeSetAsOptions.downloadIcon.visibility = View.INVISIBLE
                }

                else -> {
                    Timber.i("viewModel.typeOfSetAsType SetAsType. else")
                }
            }

        } else if (downloadSoundState.isDownloadFinished()) {

            when (lastSetAsInvokeType) {

                SetAsType.RINGTONE -> {
                    viewBinding.includeSetAsOptions.downloadProgressSatAsRt.visibility =
                        View.INVISIBLE
                    viewBinding.includeSetAsOptions.ringtoneIcon.visibility = View.VISIBLE
                }

                SetAsType.CONTACT -> {
                    viewBinding.includeSetAsOptions.downloadProgressSatAsContact.visibility =
                        View.INVISIBLE
                    viewBinding.includeSetAsOptions.contactIcon.visibility = View.VISIBLE
                }

                SetAsType.ALARM -> {
                    viewBinding.includeSetAsOptions.downloadProgressSatAsAlarm.visibility =
                        View.INVISIBLE
                    viewBinding.includeSetAsOptions.alarmIcon.visibility = View.VISIBLE
                }

                SetAsType.NOTIFICATION -> {
                    viewBinding.includeSetAsOptions.downloadProgressSatAsNotif.visibility =
                        View.INVISIBLE
                    viewBinding.includeSetAsOptions.notificationIcon.visibility = View.VISIBLE
                }

                SetAsType.DOWNLOAD -> {
                    Timber.v("lastSetAsInvokeType DOWNLOAD")
                    viewBinding.includeSetAsOptions.downloadProgressBar.visibility =
                        View.INVISIBLE
                    viewBinding.includeSetAsOptions.downloadIcon.visibility = View.VISIBLE

                    showPopUpWhenDownloadIsFinished()
                }

                else -> {
                    Timber.i("viewModel.typeOfSetAsType SetAsType. else")
                }
            }

            // Posting idle means LiveData does not hand this finished state to a new observer and
            // repeat the ad and analytics.
            viewModel.downloadState.postValue(DownloadSoundState.DownloadIdleState)
            NavigationStateManager.userInteractionState.postValue(UserInteractionEnabledState.EnabledUserInteraction)
            // The contact action is skipped here because onActivityResult calls FireSetAsAd and
            // logEventForSetAs after the picker returns.
            if (lastSetAsInvokeType != SetAsType.CONTACT) {
                FireSetAsAd()
            }
            if (lastSetAsInvokeType != SetAsType.CONTACT) {
                logEventForSetAs()
            }
        } else if (downloadSoundState.isDownloadFailed()) {
            Timber.v("isDownloadFailed")
            // Every spinner is cleared, not only the active one, because the failure branch does
            // not check lastSetAsInvokeType.
            resetProgressBarIconOnSeAsError()
            viewModel.downloadState.postValue(DownloadSoundState.DownloadIdleState)
            NavigationStateManager.userInteractionState.postValue(UserInteractionEnabledState.EnabledUserInteraction)
            FireSetAsAd()
            fireErrorDialogSetAs()
        }
    }

    /**
     * Hides all five spinners and shows all five icons, whichever action was running.
     */
    fun resetProgressBarIconOnSeAsError() {
        viewBinding.includeSetAsOptions.apply {

            downloadProgressSatAsRt.visibility = View.INVISIBLE
            downloadProgressSatAsContact.visibility = View.INVISIBLE
            downloadProgressSatAsAlarm.visibility = View.INVISIBLE
            downloadProgressSatAsNotif.visibility = View.INVISIBLE
            downloadProgressBar.visibility = View.INVISIBLE

            ringtoneIcon.visibility = View.VISIBLE
            contactIcon.visibility = View.VISIBLE
            alarmIcon.visibility = View.VISIBLE
            notificationIcon.visibility = View.VISIBLE
            downloadIcon.visibility = View.VISIBLE
        }
    }

    /**
     * Shows the rate dialog when the rate condition holds for SET_AS, and otherwise the set-as ad.
     * The ad waits 300 ms in the view lifecycle scope, so it is cancelled if the view is destroyed
     * first.
     */
    fun FireSetAsAd() {
        val context = requireContext()

        if (rateHelper.checkRateCondition(context, RateHelper.RateLocation.SET_AS)) {
            communicationModel.moduleNavigation.postValue(NavigationUserEvents.RateAppDialog)
        } else {

            viewLifecycleOwner.lifecycleScope.launch {
                delay(300)
                adsManager.showAdOnSetAs(AdsManager.AdModuleType.RINGTONE_TYPE)
            }

        }
    }

    /**
     * The dialog takes the category name and image from categoryFullData; the konfetti event is
     * posted to the activity model at the same time.
     */
    private fun fireCategoryUnlockedDialog() {
        val fragment = DialogCategoryUnlocked()

        val arguments = Bundle()
        arguments.putString("categoryName", categoryFullData.catName.catName.toString())
        arguments.putString("categoryImage", categoryFullData.category.image_url)
        fragment.arguments = arguments

        fragment.show(
            childFragmentManager,
            DialogTags.CategoryUnlockedDialog.toString()
        )
        communicationModel.moduleNavigation.postValue(NavigationUserEvents.CategoryUnlockedKonfetti)
    }

    /**
     * Logs the screen impression, then passes the pending type's name and the ringtone id. Each of
     * the three global actions is tried in its own try block, so an action missing from the
     * current graph does not crash.
     */
    private fun navigateToPermissionsFragment() {
        appEventsHelper.logEvent(
            listOf(AppEventsHelper.AnalyticsType.Firebase),
            false,
            "permissions_screen_imp"
        )
        val bundle = Bundle()
        bundle.putString("setAsAction", "${lastSetAsInvokeType}")
        bundle.putString("ringtoneID", args.ringtoneFullData.ringtone.id)

        try {
            findNavController().navigate(
                R.id.action_global_permissionsFragment,
                bundle
            )
        } catch (ex: Exception) {

        }

        try {
            findNavController().navigate(
                R.id.action_global_permissionsFragmentFavorites,
                bundle
            )
        } catch (ex: Exception) {

        }

        try {
            findNavController().navigate(
                R.id.action_global_permissionsFragmentSearch,
                bundle
            )
        } catch (ex: Exception) {

        }
    }

    /**
     * Handles only the contact picker's request code. The contact id is the last path segment of
     * the returned URI and stays null when no data came back. FireSetAsAd runs for any result with
     * this code, including a cancel, while logging happens only on RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, resultData: Intent?) {

        if (requestCode == SingleRingtoneViewModel.CONTACT_PICKER_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                var contactId: String? = null
                val contactData = resultData?.data
                contactData?.apply {
                    contactId = lastPathSegment
                }
                contactId?.let {
                    Timber.v("contactId ---> requestCode%s", it)
                }
                viewModel.changeContactRingtone(
                    contactId,
                    lastClickeRingtoneName,
                    lastClickedRingtoneUrl,
                    contactData
                )
                logEventForSetAs()
            }
            FireSetAsAd()
        }
    }

    /**
     * Playback stops when the view is destroyed as well as in onDestroy, so leaving the screen
     * always silences the preview.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        viewModel.stopSounds()
    }

    /**
     * Each counter is incremented before it is read, so the logged numbers include this set. The
     * names are cleaned and cut to 40 characters as in logClickOnSetAsClick, but the ringtone name
     * comes from lastClickeRingtoneName. For a type with no branch, the per-type event keeps its
     * initial name and a count of 0.
     */
    fun logEventForSetAs() {

        utils.storeNumOfRngtSetAnything()
        val numOfRngtSetAnything = utils.returnNumOfRngtSetAnything()
        var numOfRngtSpecificType = 0
        var paramNameSpecificType = ""

        var categoryName = specialCharactersRemover(categoryNameOnEnglish)

        if (categoryName.length > 40) {
            categoryName = categoryName.substring(0, 40)
        }

        var ringtoneName = specialCharactersRemover(lastClickeRingtoneName)

        if (ringtoneName.length > 40) {
            ringtoneName = ringtoneName.substring(0, 40)
        }

        when (lastSetAsInvokeType) {
            SetAsType.RINGTONE -> {
                utils.storeNumOfRngtSetRingtone()
                numOfRngtSpecificType = utils.returnNumOfRngtSetRingtone()
                paramNameSpecificType = "set_as_ringtone"
            }

            SetAsType.CONTACT -> {
                utils.storeNumOfRngtSetContact()
                numOfRngtSpecificType = utils.returnNumOfRngtSetContact()
                paramNameSpecificType = "set_as_contact"
            }

            SetAsType.ALARM -> {
                utils.storeNumOfRngtSetAlarm()
                numOfRngtSpecificType = utils.returnNumOfRngtSetAlarm()
                paramNameSpecificType = "set_as_alarm"
            }

            SetAsType.NOTIFICATION -> {
                utils.storeNumOfRngtSetNotif()
                numOfRngtSpecificType = utils.returnNumOfRngtSetNotif()
                paramNameSpecificType = "set_as_notif"
            }

            SetAsType.DOWNLOAD -> {
                utils.storeNumOfRngtSetSave()
                numOfRngtSpecificType = utils.returnNumOfRngtSetSave()
                paramNameSpecificType = "set_as_save"
            }

            else -> {}
        }

        appEventsHelper.logEvent(
            listOf(AppEventsHelper.AnalyticsType.Firebase),
            false,
            paramNameSpecificType,
            ParameterObject("number_of_set", numOfRngtSpecificType),
            ParameterObject("cat_name", categoryName),
            ParameterObject("rngt_name", ringtoneName)
        )

        appEventsHelper.logEvent(
            listOf(AppEventsHelper.AnalyticsType.Firebase),
            false,
            "set_as_anything",
            ParameterObject("total_number_of_set", numOfRngtSetAnything),
            ParameterObject("cat_name", categoryName),
            ParameterObject("rngt_name", ringtoneName)
        )

    }

    /**
     * A toast appears only when the user adds a favorite; removing one shows nothing.
     */
    fun favStateChangedByUser(result: Boolean) {
        if (result) {
            Toast.makeText(
                requireActivity(),
                com.landetor.core.R.string.added_to_favorites_toast, Toast.LENGTH_SHORT
            ).show()
        }
    }
}
