/*
 * Acts as the single host activity: it picks the UI language and night mode, inflates the shared
 * layout and swaps section navigation graphs inside the R.id.fragment host. Fragments talk to it
 * only through LiveData in InterFragmentCommunicationModel and NavigationStateManager, and each
 * event is mapped here to a navigation, a dialog or a header change. The current section is kept
 * in the companion's lastActiveAdModule, which is also persisted through utils and the
 * saved-instance bundle. Music playback state from MusicServiceConnection is mirrored into fields
 * so that onPause can pause non-premium playback and post a resume notification.
 * Subscription-state dialogs are chosen once per onCreate from a stored preference string, and
 * each is shown at most once via flags kept in UtilsSubscriptions.
 */
package com.landetor.classes

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.session.PlaybackState
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.support.v4.media.session.PlaybackStateCompat
import android.text.Html
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import com.landetor.classes.databinding.ActivityMainBinding
import com.landetor.classes.notifications.NotificationsManager
import com.landetor.classes.ui.dialog.DialogStillListening
import com.landetor.classes.ui.dialog.DialogUserSubscribed
import com.landetor.classes.ui.dialog.DialogWikipediaExternalData
import com.landetor.classes.ui.fragment.SettingsFragment
import com.landetor.classes.utils.ContextWrapper
import com.landetor.common.ui.base.BaseDialogClass
import com.landetor.common.ui.communication.viewevents.NavigationUserEvents
import com.landetor.common.ui.communication.viewevents.PremiumUserEvents
import com.landetor.common.ui.communication.viewmodels.InterFragmentCommunicationModel
import com.landetor.common.ui.extensions.observe
import com.landetor.common.ui.livedata.ConnectionLiveData
import com.landetor.core.ads.AdsManager
import com.landetor.core.database.classicalmusic.repository.ClassicalMusicRepository
import com.landetor.core.database.ringtones.repository.RingtonesRepository
import com.landetor.core.events.AppEventsHelper
import com.landetor.core.exoplayer.foregroundplayer.ForegroundMusicService
import com.landetor.core.exoplayer.foregroundplayer.MusicServiceConnection
import com.landetor.core.firebase.RemoteConfigHelper
import com.landetor.core.inapp.UtilsSubscriptions
import com.landetor.core.inapp.billing.InAppHelper
import com.landetor.core.navigation.NavigationState
import com.landetor.core.navigation.NavigationStateManager
import com.landetor.core.navigation.UserInteractionEnabledState
import com.landetor.core.sharedprefs.SharedPrefsManager
import com.landetor.core.usersettings.UserSettings
import com.landetor.core.utils.LastActiveModule
import com.landetor.core.utils.Utils
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import nl.dionsegijn.konfetti.models.Shape
import nl.dionsegijn.konfetti.models.Size
import timber.log.Timber

/**
 * Every dialog field below is non-null only while its dialog exists, because each dismiss listener
 * sets it back to null.
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    private lateinit var binding: ActivityMainBinding

    /**
     * Activity-scoped view model; moduleNavigation, goProEvent and fireAddStickersPackDialog are
     * read or posted through it, while section navigation arrives through the companion-level
     * LiveData of InterFragmentCommunicationModel.
     */
    private val communicationModel: InterFragmentCommunicationModel by viewModels()

    /**
     * Assigned only in FireNoInternetDialog, just before noInternetDialog is created; the
     * connection observer calls it only while noInternetDialog is non-null, so it is always set
     * before it runs.
     */
    private lateinit var onConnected: () -> Unit

    /**
     * Besides showing state, this field gates the connection observer: a reconnect is acted on
     * only while this dialog exists.
     */
    var noInternetDialog: AlertDialog? = null
    private var clearCacheDialog: AlertDialog? = null

    var addStickerPackDialog: AlertDialog? = null

    /**
     * Created in initNotifications near the end of onCreate, hence the null-safe calls in
     * onResume, onPause and remoteConfigFetchFinished.
     */
    private var notificationManager: NotificationsManager? = null

    /**
     * The four subscription dialogs are built in fireSubscription*Dialog and checked in that order
     * by checkSubscriptionsStates, so at most one of them is shown per onCreate.
     */
    var subsCancelDialog: AlertDialog? = null
    var recoveredDialog: AlertDialog? = null
    var gracePeriodDialog: AlertDialog? = null
    var onHoldDialog: AlertDialog? = null

    /**
     * Set by the first call to GoToAppropriateSection so the start graph is replaced only once per
     * activity instance, even though two separate events call it.
     */
    var goToAppropriateScetionFired = false

    @Inject
    lateinit var ringtonesRepository: RingtonesRepository
    @Inject
    lateinit var classicalMusicRepository: ClassicalMusicRepository
    @Inject
    lateinit var appEventsHelper: AppEventsHelper
    @Inject
    lateinit var musicServiceConnection: MusicServiceConnection
    /**
     * Updated by the playbackState observer in onCreate; onPause reads it to decide whether to
     * post the non-premium resume notification.
     */
    var IsPlayerPlaying = false


    /**
     * Title and icon URI of the current media item, cleared when nothing is loaded; passed to the
     * non-premium notification in onPause.
     */
    var currentSongName: String? = null
    var currentSongImageUrl: String? = null

    @Inject
    lateinit var utilsSubscriptions: UtilsSubscriptions

    @Inject
    lateinit var userSettings: UserSettings

    @Inject
    lateinit var adsManager: AdsManager

    @Inject
    lateinit var sharedPrefsManager: SharedPrefsManager

    @Inject
    lateinit var utils: Utils

    @Inject
    lateinit var inAppHelper: InAppHelper

    /**
     * The same object as NavigationStateManager.navigationState, so any fragment posting there
     * drives onNavigationStateChanged.
     */
    val navigationState: MutableLiveData<NavigationState> = NavigationStateManager.navigationState

    /**
     * Shared with NavigationStateManager as well; activateAutoOpenJobNawDrawer posts to it, and
     * onUserInteractionStateChanged turns each value into userInteractionEnabled.
     */
    private val userInteractionState: MutableLiveData<UserInteractionEnabledState> = NavigationStateManager.userInteractionState

    @Inject
    lateinit var remoteConfigHelper: RemoteConfigHelper

    /**
     * Bundle key under which onSaveInstanceState stores lastActiveAdModule and onCreate restores
     * it.
     */
    private val last_active_module_key = "last_active_module_key"

    /**
     * Holds the raw subscription-state string last read by checkSubscriptionsStates; an empty
     * string matches none of its branches.
     */
    private var subsState: String = ""

    /**
     * Preference counter read and incremented by checkIfPopUpTutorialNeedToShow; the popup is
     * shown only while it is 0.
     */
    val TUTORIAL_POP_UP_SHOWN_COUNT_PREFS_KEY = "TUTORIAL_POP_UP_SHOWN_COUNT_PREFS_KEY"

    /**
     * Preference counter for the automatic section-drawer opening;
     * checkIfAutoNavDrawerNeedsToBeShow returns true only while it is 0.
     */
    val AUTO_NAV_DRAWER_COUNT_PREFS_KEY = "AUTO_NAV_DRAWER_COUNT_PREFS_KEY"

    private val TIME_SPENT_IN_APP_FOR_POP_UP_TUTORIAL = 300
    private val MAX_NUMBER_OF_SHOW_TUTORIAL = 2

    /**
     * Mirrors inAppHelper.isUserPremium(); it stays false until that LiveData first emits, so an
     * early onPause treats the user as non-premium.
     */
    private var isUserPremium = false

    /**
     * lastActiveAdModule lives in the companion, which is lost with the process, so it is saved
     * here and restored at the top of onCreate.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable(last_active_module_key, lastActiveAdModule)
        super.onSaveInstanceState(outState)
    }

    /**
     * Reads integer extras that default to -1, so a branch runs only for a positive value, and
     * only the first matching branch in this order runs. fromNewIntent is accepted but not read.
     */
    fun processIntentForMainActivity(intent: Intent?, fromNewIntent: Boolean = false) {

        val notifBundle65124 = intent?.getIntExtra("65124", -1)
        val notifBundle65125 = intent?.getIntExtra("65125", -1)

        val notifBundle65123 = intent?.getIntExtra("65123", -1)
        val notifBundle65126 = intent?.getIntExtra("65126", -1)

        val goPremiumBundleId = intent?.getIntExtra("GO_PREMIUM_MUSIC_SERVICE_BUNDLE_ID", -1)

        // The go-premium extra takes priority over every notification extra; a null intent makes
        // all the values null and nothing happens.
        if (goPremiumBundleId != null && goPremiumBundleId > 0) {
            when (goPremiumBundleId) {
                // Only 656129 is handled: non-premium users get a
                // GoProFromClassicalMusicNotification event on goProEvent plus an analytics event,
                // while premium users get only a log line. Any other positive value does nothing.
                656129 ->
                    if (!Utils.isUserPremium(this)) {
                        communicationModel.goProEvent.postValue(PremiumUserEvents.GoProFromClassicalMusicNotification)
                        AppEventsHelper.logNotifEvent(this, "go_pro_music_classical_notif_click")
                    } else {
                        Log.i("notif_tag", "user is allready premium, don't fire fire go pro screen")
                    }
            }
        } else if (notifBundle65123 != null && notifBundle65123 > 0) {
            // The 65123, 65124 and 65125 extras each log the same event name, so these three
            // branches differ only in which extra was checked.
            AppEventsHelper.logNotifEvent(this, "re_engage_notif_1_clicked")
        } else if (notifBundle65124 != null && notifBundle65124 > 0) {
            AppEventsHelper.logNotifEvent(this, "re_engage_notif_1_clicked")

        } else if (notifBundle65125 != null && notifBundle65125 > 0) {
            AppEventsHelper.logNotifEvent(this, "re_engage_notif_1_clicked")
        } else if (notifBundle65126 != null && notifBundle65126 > 0) {
            //user clicked on unlock for free notification, log event
            AppEventsHelper.logNotifEvent(this, "unlock_for_free_notif_clicked")
        } else if (intent?.getStringExtra("NOTIF_BUNDLE_PREMIUM_CAT_ID")?.isNotEmpty() == true) {
        }
    }

    /**
     * Intents delivered to an existing instance go through the same handling as the launch intent
     * that onCreate processes.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        processIntentForMainActivity(intent)
    }

    /**
     * Runs before onCreate, so it reads the language preference directly from newBase instead of
     * through the injected helpers.
     */
    override fun attachBaseContext(newBase: Context?) {

        val prefs = newBase!!.getSharedPreferences(newBase.packageName, Context.MODE_PRIVATE)
        val currentLocale = Utils.GetCurrentLocale(newBase)

        // A stored CHOSEN_LANGUAGE_KEY wins over the current locale; for example, a stored "de"
        // yields Locale("de") even on a device whose locale is English.
        val langToSwithTo = if (prefs.contains("CHOSEN_LANGUAGE_KEY")) {
            prefs.getString("CHOSEN_LANGUAGE_KEY", "en").toString()
        } else {
            currentLocale
        }
        val localeToSwitchTo = Locale(langToSwithTo)

        // Every resource lookup in this activity, including the section labels and dialog texts,
        // resolves against the wrapped context with the chosen locale.
        super.attachBaseContext(ContextWrapper.wrap(newBase, localeToSwitchTo))
    }

    /**
     * Order matters here: the section is restored before any label is computed, observers are
     * registered before the intent is processed, and subscription dialogs are checked last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState != null) {
            // On recreation the saved module wins over the stored one, and first-entry time and
            // remote config are not initialized a second time.
            lastActiveAdModule = savedInstanceState.getSerializable(last_active_module_key) as LastActiveModule
        } else {
            // On a fresh start the section comes from the value persisted by
            // utils.storeLastActiveModule, the entry time is recorded and the remote-config fetch
            // begins; its completion is observed below through getFetchFinished.
            lastActiveAdModule = utils.returnLastActiveModule()
            utils.setTimeOfFirstEntry(this)
            remoteConfigHelper.initRemoteConfig(this)
        }

        Utils.singleWallpaperFragmentWasActive = false // set false at start

        // Hands this activity to AdsManager's static field; the two parent views below are set the
        // same way once the layout is inflated.
        AdsManager.activity = this

        // A reconnect is acted on only while the no-internet dialog is showing: it dismisses that
        // dialog, which nulls the field through its dismiss listener, and then runs the stored
        // onConnected callback.
        ConnectionLiveData(this).observe(this) {
            if (it != null) {
                if (noInternetDialog != null) {
                    if (it == true) {
                        noInternetDialog?.dismiss()
                        onConnected()
                    }
                }
            }
        }

        // Dark forces night mode on, SystemDefault follows the system, and any other theme value
        // forces night mode off.
        when (UserSettings.GetUserActiveTheme(this)) {
            UserSettings.SystemThemeType.Dark -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            }
            UserSettings.SystemThemeType.SystemDefault -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            }
            else -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }
        }

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        Timber.tag("main_act_tag")

        // The header starts with both buttons hidden until a fragment posts a different
        // NavigationState.
        NavigationStateManager.navigationState.postValue(NavigationState.NoButtonInHeader)

        AdsManager.fullscreenNativeParrent = findViewById(R.id.fullscreen_native_parrent)
        AdsManager.bottomSetAsNativeParrent = findViewById(R.id.bottom_set_as__native_parrent)

        observe(this, this.navigationState, ::onNavigationStateChanged)
        observe(this, this.userInteractionState, ::onUserInteractionStateChanged)
        observe(this, UserSettings.userLanguageSelectionLiveData, ::onUserLanguageChanged)
        observe(this, this.remoteConfigHelper.getFetchFinished(), ::remoteConfigFetchFinished)

        // Caches the premium flag for onPause, which has to decide synchronously whether to pause
        // playback.
        observe(this, inAppHelper.isUserPremium()) {
            isUserPremium = it
        }

        // Resets the flag to false first and sets it true only when the framework PlaybackState
        // inside the compat object reports STATE_PLAYING; a null value or a null framework state
        // both leave it false.
        observe(this, musicServiceConnection.playbackState) {
            IsPlayerPlaying = false
            it?.let { playbackStateCompat ->
                if (playbackStateCompat.playbackState != null) {
                    // PlaybackStateCompat.playbackState returns the framework object as an untyped
                    // value, so it is cast before its state is read.
                    if ((playbackStateCompat.playbackState as PlaybackState).state == PlaybackState.STATE_PLAYING) {
                        IsPlayerPlaying = true
                    } else {
                        IsPlayerPlaying = false
                    }
                } else {
                    IsPlayerPlaying = false
                }
            }
        }

        // Metadata is kept only for an item with a media id; a null item or one without an id
        // clears both fields right away.
        observe(this, musicServiceConnection.nowPlaying) { playback ->
            if (playback != null && playback.description.mediaId != null) {
                lifecycleScope.launch {
                    currentSongName = playback.description.title?.toString()
                    currentSongImageUrl = playback.description.iconUri?.toString()
                }
            } else {
                currentSongName = null
                currentSongImageUrl = null
            }
        }

        // Tapping the section menu logs an analytics event and opens the section chooser drawer.
        binding.includeNavDynamicFeature.featureOptionsMenu.setOnClickListener {
            appEventsHelper.logEvent(listOf(AppEventsHelper.AnalyticsType.Firebase), false, "section_chooser_click")
            binding.sectionChooserView.openNavigationDrawer()
        }

        binding.settingsButton.setOnClickListener {
            navigateToSettingsFragment()
        }

        // After the entry ad sequence, the drawer is auto-opened only on the first run, while the
        // counter is 0, and then the start section is applied.
        observe(this, InterFragmentCommunicationModel.entryAdSequenceFinished) {
            if (checkIfAutoNavDrawerNeedsToBeShow()) {
                activateAutoOpenJobNawDrawer()
            }
            GoToAppropriateSection()
        }

        // Either this event or entryAdSequenceFinished may arrive first; the guard inside
        // GoToAppropriateSection makes the second call a no-op.
        observe(this, InterFragmentCommunicationModel.entryInterstitialFired) {
            GoToAppropriateSection()
        }

        observe(this, InterFragmentCommunicationModel.fireStillListeningDialog) {
            this.FireStillListeningDialog()
        }

        observe(this, InterFragmentCommunicationModel.fireWikipediaExternalDialog) {
            this.FireWikipediaExternalDataDialog(it)
        }

        // Each section switch tears down native ads and stops the music service before navigating,
        // so playback never carries over between sections.
        InterFragmentCommunicationModel.navigationBetweenModules.observe(this) { userEvent ->
            adsManager.destroyNativeAdsOnSectionChange()

            this.stopForegroundMusicService()

            // Each branch logs three analytics events, the first with the flag set true, then
            // stores the new section in both the companion and utils and navigates to that
            // section's graph. Events of any other type only update the label.
            if (userEvent is NavigationUserEvents.GoToWhatsAppStickers) {
                appEventsHelper.logEvent(listOf(AppEventsHelper.AnalyticsType.Firebase), true, "section_sticker_first_time")
                appEventsHelper.logEvent(listOf(AppEventsHelper.AnalyticsType.Firebase), false, "section_sticker_every_time")
                appEventsHelper.logEvent(listOf(AppEventsHelper.AnalyticsType.Firebase), false, "section_sticker_click")

                lastActiveAdModule = LastActiveModule.WHATS_APP_STICKERS
                utils.storeLastActiveModule(lastActiveAdModule)
                findNavController(R.id.fragment).navigate(R.id.stickers_nav_graph)
            } else if (userEvent is NavigationUserEvents.GoToClassicalMusic) {
                appEventsHelper.logEvent(listOf(AppEventsHelper.AnalyticsType.Firebase), true, "section_c_music_first_time")
                appEventsHelper.logEvent(listOf(AppEventsHelper.AnalyticsType.Firebase), false, "section_c_music_every_time")
                appEventsHelper.logEvent(listOf(AppEventsHelper.AnalyticsType.Firebase), false, "section_c_music_click")

                lastActiveAdModule = LastActiveModule.CLASSICAL_MUSIC
                utils.storeLastActiveModule(lastActiveAdModule)
                findNavController(R.id.fragment).navigate(R.id.classicalMusicNavGraph)
            } else if (userEvent is NavigationUserEvents.GoToCallScreen) {
                appEventsHelper.logEvent(listOf(AppEventsHelper.AnalyticsType.Firebase), true, "section_clls_first_time")
                appEventsHelper.logEvent(listOf(AppEventsHelper.AnalyticsType.Firebase), false, "section_clls_every_time")
                appEventsHelper.logEvent(listOf(AppEventsHelper.AnalyticsType.Firebase), false, "section_clls_click")

                lastActiveAdModule = LastActiveModule.CALL_SCREEN_MODULE
                utils.storeLastActiveModule(lastActiveAdModule)
                findNavController(R.id.fragment).navigate(R.id.callScreenNavGraph)
            } else if (userEvent is NavigationUserEvents.GoToLiveWallpapers) {
                appEventsHelper.logEvent(listOf(AppEventsHelper.AnalyticsType.Firebase), true, "section_lwllp_first_time")
                appEventsHelper.logEvent(listOf(AppEventsHelper.AnalyticsType.Firebase), false, "section_lwllp_every_time")
                appEventsHelper.logEvent(listOf(AppEventsHelper.AnalyticsType.Firebase), false, "section_lwllp_click")

                lastActiveAdModule = LastActiveModule.LIVE_WALLPAPER_MODULE
                utils.storeLastActiveModule(lastActiveAdModule)
                findNavController(R.id.fragment).navigate(R.id.liveWallpapersNavGraph)
            } else if (userEvent is NavigationUserEvents.GoToWallpapers) {
                appEventsHelper.logEvent(listOf(AppEventsHelper.AnalyticsType.Firebase), true, "section_wllp_first_time")
                appEventsHelper.logEvent(listOf(AppEventsHelper.AnalyticsType.Firebase), false, "section_wllp_every_time")
                appEventsHelper.logEvent(listOf(AppEventsHelper.AnalyticsType.Firebase), false, "section_wllp_click")

                lastActiveAdModule = LastActiveModule.WALLPAPER_MODULE
                utils.storeLastActiveModule(lastActiveAdModule)
                findNavController(R.id.fragment).navigate(R.id.wallpapersNavGraph)
            } else if (userEvent is NavigationUserEvents.GoToRingtones) {
                appEventsHelper.logEvent(listOf(AppEventsHelper.AnalyticsType.Firebase), true, "section_rngt_first_time")
                appEventsHelper.logEvent(listOf(AppEventsHelper.AnalyticsType.Firebase), false, "section_rngt_every_time")
                appEventsHelper.logEvent(listOf(AppEventsHelper.AnalyticsType.Firebase), false, "section_rngt_click")

                lastActiveAdModule = LastActiveModule.RINGTONE_MODULE
                utils.storeLastActiveModule(lastActiveAdModule)
                //main ringtones navigation

                findNavController(R.id.fragment).navigate(R.id.ringtonesNavGraph)
            } else if (userEvent is NavigationUserEvents.GoToUnitCoverter) {
                appEventsHelper.logEvent(listOf(AppEventsHelper.AnalyticsType.Firebase), true, "section_unitconvert_first_time")
                appEventsHelper.logEvent(listOf(AppEventsHelper.AnalyticsType.Firebase), false, "section_unitconvert_every_time")
                appEventsHelper.logEvent(listOf(AppEventsHelper.AnalyticsType.Firebase), false, "section_unitconvert_click")

                lastActiveAdModule = LastActiveModule.UNIT_CONVERTER_MODULE
                utils.storeLastActiveModule(lastActiveAdModule)
                findNavController(R.id.fragment).navigate(R.id.unitConverterNavGraph)
            }

            // Runs after lastActiveAdModule has been updated above, so the header shows the new
            // section's title.
            binding.includeNavDynamicFeature.featureName.text = ReturnCurrentSectionLabel()
        }

        // Dispatches dialog and effect requests posted by fragments; an event of an unlisted type
        // only refreshes the section label.
        communicationModel.moduleNavigation.observe(this) { userEvent ->
            if (userEvent is NavigationUserEvents.NoInternetConnection) {
                FireNoInternetDialog(userEvent.openWifi, userEvent.cancelAction, userEvent.onInternetConnectedAction, userEvent.cancelable)
            } else if (userEvent is NavigationUserEvents.ErrorGettingDataEvent) {
                FireErrorDialog(userEvent.retryAction, userEvent.cancelAction, userEvent.cancelable)
            } else if (userEvent is NavigationUserEvents.CategoryUnlockedKonfetti) {
                this.fireCategoryUnlockKonfetti()
            } else if (userEvent is NavigationUserEvents.CreditsDialogEvent) {
                this.fireCreditsDialog(userEvent.creditsText)
            } else if (userEvent is NavigationUserEvents.RateAppDialog) {
                Timber.i("RateAppDialog called from main function")
                fireRateDialog()
            } else if (userEvent is NavigationUserEvents.ClearCacheDialog) {
                this.fireClearCacheDialog()
            } else if (userEvent is NavigationUserEvents.UserSubscribed) {
                this.fireUserSubscribedDialog()
            } else if (userEvent is NavigationUserEvents.ForceUpdate) {
                this.fireForceUpdateDialog()
            } else if (userEvent is NavigationUserEvents.AddStickerPackDialog) {
                this.fireStickerPackDialog(userEvent.cancelable, userEvent.stickerPackName)
            }
            binding.includeNavDynamicFeature.featureName.text = ReturnCurrentSectionLabel()
        }

        binding.includeNavDynamicFeature.featureName.text = ReturnCurrentSectionLabel()

        // Creates the notification manager and its channel; remoteConfigFetchFinished, onResume
        // and onPause all rely on this field.
        initNotifications()

        binding.popUpTxt.text = resources.getString(R.string.popup_change_sections)

        // Any touch on the full-screen collider hides the tutorial popup; performClick on
        // ACTION_UP keeps the click reported, and returning false leaves the event unconsumed by
        // this listener.
        binding.popUpColliderForClick.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                v.performClick()
            }
            dismissTutorialPopUp()
            false
        }

        // The launch intent is handled only on a fresh start, so a configuration change does not
        // log a notification click a second time.
        if (savedInstanceState == null) processIntentForMainActivity(intent)
        checkSubscriptionsStates()
    }

    var userInteractionEnabled = true

    /**
     * Inflates the main nav graph, sets its start destination to the section in lastActiveAdModule
     * (ringtones when nothing matches) and installs it, so the user lands in the last used
     * section.
     */
    private fun GoToAppropriateSection() {
        if (goToAppropriateScetionFired) {
            return
        } else {
            goToAppropriateScetionFired = true
        }

        val navController = findNavController(R.id.fragment)
        // A fresh copy of the graph is inflated so the start destination can be changed before it
        // is assigned to the controller.
        val navGraph = navController.navInflater.inflate(R.navigation.nav_graph)

        navGraph.setStartDestination(R.id.ringtonesNavGraph)

        when (lastActiveAdModule) {
            LastActiveModule.RINGTONE_MODULE -> navGraph.setStartDestination(R.id.ringtonesNavGraph)
            LastActiveModule.WALLPAPER_MODULE -> navGraph.setStartDestination(R.id.wallpapersNavGraph)
            LastActiveModule.CALL_SCREEN_MODULE -> navGraph.setStartDestination(R.id.callScreenNavGraph)
            LastActiveModule.LIVE_WALLPAPER_MODULE -> navGraph.setStartDestination(R.id.liveWallpapersNavGraph)
            LastActiveModule.WHATS_APP_STICKERS -> navGraph.setStartDestination(R.id.stickers_nav_graph)
            LastActiveModule.UNIT_CONVERTER_MODULE -> navGraph.setStartDestination(R.id.unitConverterNavGraph)
            LastActiveModule.CLASSICAL_MUSIC -> navGraph.setStartDestination(R.id.classicalMusicNavGraph)

            else -> {
            }
        }
        // Assigning the graph makes the controller navigate to the new start destination, which
        // replaces whatever the host was showing.
        navController.graph = navGraph


    }

    /**
     * The static settingsClicked flag blocks a second navigation from a quick double tap; it stays
     * true here and is not reset in this class.
     */
    private fun navigateToSettingsFragment() {
        // doesn't allow open settings double tap protection
        if (!SettingsFragment.settingsClicked) {
            SettingsFragment.settingsClicked = true
            findNavController(R.id.fragment).navigate(R.id.action_global_settingsFragment)
        }
    }

    /**
     * A language change that needs a restart recreates the activity so attachBaseContext picks up
     * the new locale; either way, a back press follows.
     */
    private fun onUserLanguageChanged(needToRestart: Boolean) {
        if (needToRestart) {
            recreate()
        }
        this.onBackPressed()
    }

    /**
     * Compares the stored string with each state's value as a string; the default "" matches
     * nothing, so no dialog is shown.
     */
    private fun checkSubscriptionsStates() {
        subsState = sharedPrefsManager.sharedPreferences.getString("CURRENT_SUBS_STATE_PREFS_KEY", "").toString()

        if (subsState == UtilsSubscriptions.SubscriptionState.SUBSCRIPTION_CANCELED.value.toString()) {
            fireSubscriptionCancelDialog()
        } else if (subsState == UtilsSubscriptions.SubscriptionState.SUBSCRIPTION_RECOVERED.value.toString()) {
            fireSubscriptionRecoveredDialog()
        } else if (subsState == UtilsSubscriptions.SubscriptionState.SUBSCRIPTION_IN_GRACE_PERIOD.value.toString()) {
            fireSubscriptionGracePeriodDialog()
        } else if (subsState == UtilsSubscriptions.SubscriptionState.SUBSCRIPTION_ON_HOLD.value.toString()) {
            fireSubscriptionOnHoldDialog()
        }
    }

    /**
     * Shown once: the flag in utilsSubscriptions is checked first and set right after show.
     */
    private fun fireSubscriptionOnHoldDialog() {
        if (utilsSubscriptions.isSubscriptionOnHoldShown()) {
            return
        }
        // The positive button gets a null listener here and a real one in the show listener below,
        // so tapping Fix opens payment settings without dismissing the dialog.
        onHoldDialog = MaterialAlertDialogBuilder(this)
            .setTitle(R.string.subscription_on_hold)
            .setMessage(R.string.subscription_regain_status)
            .setIcon(R.drawable.ic_card_error)
            .setNegativeButton(R.string.subscription_not_now_txt) { _, _ ->
            }
            .setPositiveButton(R.string.subscription_fix_txt, null)
            .setOnCancelListener {
                onHoldDialog?.dismiss()
            }.setCancelable(true)
            .create()

        // getButton returns the button only after the dialog is shown, which is why the click
        // handler is attached here.
        onHoldDialog?.setOnShowListener {
            val okButton = onHoldDialog!!.getButton(AlertDialog.BUTTON_POSITIVE)
            okButton.setOnClickListener {
                openPaymentSettingInGooglePlay()
            }
        }
        onHoldDialog?.setOnDismissListener {
            onHoldDialog = null
        }
        onHoldDialog?.show()
        utilsSubscriptions.setSubscriptionOnHoldDialogShown()
    }

    /**
     * Opens the payment-methods page with a view intent; if starting it throws, for example with
     * no app able to handle it, a second attempt is made and a failure there is ignored.
     */
    private fun openPaymentSettingInGooglePlay() {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(LINK_TO_PAYMENT_SETTINGS)
            startActivity(intent)
        } catch (ex: Exception) {
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(LINK_TO_PAYMENT_SETTINGS))
                startActivity(intent)
            } catch (ex2: Exception) {
            }
        }
    }

    /**
     * Follows the same once-only pattern as the on-hold dialog, but with payment-declined texts
     * and an explicit dismiss from Not now.
     */
    private fun fireSubscriptionGracePeriodDialog() {
        if (utilsSubscriptions.isSubscriptionGracePeriodShown()) {
            return
        }

        gracePeriodDialog = MaterialAlertDialogBuilder(this)
            .setTitle(R.string.subscription_payment_declined)
            .setMessage(R.string.subscription_update_payemnt_method)
            .setIcon(R.drawable.ic_card_warning)
            .setNegativeButton(R.string.subscription_not_now_txt) { _, _ ->
                gracePeriodDialog?.dismiss()
            }
            .setPositiveButton(R.string.subscription_fix_txt, null)
            .setOnCancelListener {
                gracePeriodDialog?.dismiss()
            }.setCancelable(true)
            .create()

        gracePeriodDialog?.setOnShowListener {
            val okButton = gracePeriodDialog!!.getButton(AlertDialog.BUTTON_POSITIVE)
            okButton.setOnClickListener {
                openPaymentSettingInGooglePlay()
            }
        }
        gracePeriodDialog?.setOnDismissListener {
            gracePeriodDialog = null
        }
        gracePeriodDialog?.show()
        utilsSubscriptions.setSubscriptionGracePeriodDialogShown()
    }

    /**
     * Two gates apply: utilsSubscriptions must report that it is time for this dialog, and it must
     * not have been shown already.
     */
    private fun fireSubscriptionRecoveredDialog() {
        if (!(utilsSubscriptions.isTimeForShowingSubscriptionRecoveredDialog())) {
            return
        }

        if (utilsSubscriptions.isSubscriptionRecoveresShown()) {
            return
        }

        recoveredDialog = MaterialAlertDialogBuilder(this)
            .setTitle(R.string.subscription_success)
            .setMessage(R.string.subscription_payment_fixed)
            .setIcon(R.drawable.ic_card_success)
            .setPositiveButton(R.string.dialog_ok, null)
            .setCancelable(true)
            .create()

        // The OK click is wired after show and dismisses the dialog, and the dismiss listener then
        // clears the field.
        recoveredDialog?.setOnShowListener {
            val okButton = recoveredDialog!!.getButton(AlertDialog.BUTTON_POSITIVE)
            okButton.setOnClickListener {
                recoveredDialog?.dismiss()
            }
        }
        recoveredDialog?.setOnDismissListener {
            recoveredDialog = null
        }
        recoveredDialog?.show()
        utilsSubscriptions.setSubscriptionRecoveredDialogShown()
    }

    /**
     * Builds a store subscription-management link for the stored subscription id, which falls back
     * to "default", and shows the restore dialog once.
     */
    private fun fireSubscriptionCancelDialog() {
        if (utilsSubscriptions.isSubscriptionCancelShown()) {
            return
        }
        val subsId = sharedPrefsManager.sharedPreferences.getString("CURRENT_SUBS_ID_PREFS_KEY", "default").toString()
        val deepLinkForGooglePlay: String =
            "https://play.google.com/store/account/subscriptions?sku=" + subsId + "&package=com.example.app"

        // The renewing date is wrapped in a red font tag, so Html.fromHtml below renders it in red
        // after the expiry text.
        val renewingDateHtmlFont = "<font color='red'>" + utilsSubscriptions.getSubscriptionRenewingDate(subsId) + "</font>."
        val htmlOutputText = resources.getString(R.string.subscription_expire_txt) + System.getProperty("line.separator") + renewingDateHtmlFont
        subsCancelDialog = MaterialAlertDialogBuilder(this)
            .setTitle(R.string.subscription_restore)
            .setMessage(Html.fromHtml(htmlOutputText))
            .setNegativeButton(R.string.subscription_not_now_txt) { _, _ ->
                subsCancelDialog?.dismiss()
            }
            .setPositiveButton(R.string.subscription_restore_txt, null)
            .setOnCancelListener {
                subsCancelDialog?.dismiss()
            }.setCancelable(true)
            .create()
        // Tapping Restore opens the subscription link while the dialog stays on screen; Not now or
        // cancel dismisses it.
        subsCancelDialog?.setOnShowListener {
            val okButton = subsCancelDialog!!.getButton(AlertDialog.BUTTON_POSITIVE)
            okButton.setOnClickListener {
                openSubscriptionSettingsOnGooglePlay(deepLinkForGooglePlay)
            }
        }
        subsCancelDialog?.setOnDismissListener {
            subsCancelDialog = null
        }
        subsCancelDialog?.show()
        utilsSubscriptions.setSubscriptionCancelDialogShown()
    }

    /**
     * Works like openPaymentSettingInGooglePlay but takes the URL to open; both attempts swallow
     * any exception.
     */
    private fun openSubscriptionSettingsOnGooglePlay(itemUrl: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(itemUrl)
            startActivity(intent)
        } catch (ex: Exception) {
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(itemUrl))
                startActivity(intent)
            } catch (ex2: Exception) {
            }
        }
    }

    /**
     * Shown through the fragment manager with its dialog tag, unlike the builder dialogs in this
     * class, which are not fragments.
     */
    private fun fireUserSubscribedDialog() {
        val userSubsDialog = DialogUserSubscribed()
        userSubsDialog.show(supportFragmentManager, BaseDialogClass.Companion.DialogTags.UserSubscribedDialog.toString())
    }

    /**
     * Shows both the popup and the transparent collider above the content, so the next touch
     * anywhere can dismiss it.
     */
    private fun showPopUpTutorial() {
        binding.popUpColliderForClick.visibility = View.VISIBLE
        binding.sectionTutorialPopup.visibility = View.VISIBLE
    }

    /**
     * Shows the tutorial only while the counter is 0 and writes 1 first; for example, the first
     * dynamic-feature screen stores 1 and shows it, and every later call reads 1 and skips.
     */
    private fun checkIfPopUpTutorialNeedToShow() {
        val prefs = getSharedPreferences(packageName, Context.MODE_PRIVATE)
        val tutorialPopUpShownCount = prefs.getInt(TUTORIAL_POP_UP_SHOWN_COUNT_PREFS_KEY, 0)
        if (tutorialPopUpShownCount == 0) {
            prefs.edit().putInt(TUTORIAL_POP_UP_SHOWN_COUNT_PREFS_KEY, tutorialPopUpShownCount + 1).apply()
            showPopUpTutorial()
        }
    }

    /**
     * Hides both views together; it is used by the collider touch and by onBackPressed.
     */
    private fun dismissTutorialPopUp() {
        binding.popUpColliderForClick.visibility = View.GONE
        binding.sectionTutorialPopup.visibility = View.GONE
    }


    /**
     * Music stops only when the activity is really finishing, not on a configuration-change
     * destroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (isFinishing) {
            stopForegroundMusicService()
        }
    }

    /**
     * A null transport controller makes this a no-op.
     */
    fun stopForegroundMusicService() {
        musicServiceConnection.transportController?.stop()
    }

    /**
     * Removes any resume-music notification that onPause posted for a non-premium user.
     */
    override fun onResume() {
        super.onResume()
        inAppHelper.onResume()
        utils.resume()
        notificationManager?.cancelAllNonPremiumMusicUserNotification()
    }

    /**
     * Non-premium users cannot keep music running in the background: playback is paused on every
     * pause of this activity, after an optional resume notification.
     */
    override fun onPause() {
        super.onPause()
        utilsSubscriptions.setTimeWhenUserLeaveTheApp()
        utils.pause()

        // The flag comes from the inAppHelper observer, so it is false until that LiveData has
        // emitted.
        if (!isUserPremium) {
            // A notification is posted only if music was playing and the activity is not
            // finishing, so leaving the app through finish posts nothing.
            if (IsPlayerPlaying && !this.isFinishing) {
                val playbackState = musicServiceConnection.playbackState.value

                var currentPlayPosition: Long? = null

                if (playbackState != null) {
                    // While playing, the reported position is extrapolated from the last update.
                    // For example, position 10000 ms updated 2000 ms ago at speed 1.0 gives 10000
                    // + 2000 × 1.0 = 12000 ms.
                    currentPlayPosition = if (playbackState.state == PlaybackStateCompat.STATE_PLAYING) {
                        val timeDifference =
                            SystemClock.elapsedRealtime() - playbackState.lastPositionUpdateTime
                        (playbackState.position + timeDifference * playbackState.playbackSpeed).toLong()
                    } else {
                        // When not playing, the stored position is already exact; with no playback
                        // state at all, currentPlayPosition stays null.
                        playbackState.position
                    }
                }

                Log.i("test_no_premium_user", "fire notif for non premium user")
                // Passes the section, song name, image URL, computed position and the service's
                // current song duration so the notification can bring the user back to that song.
                notificationManager?.showNonPremiumMusicUser(lastActiveAdModule, currentSongName, currentSongImageUrl, currentPlayPosition, ForegroundMusicService.currentSongDuration?.value)
            }
            // Sent for every non-premium pause, even when nothing was playing or no notification
            // was posted.
            musicServiceConnection.sendCommand("PAUSE_CURRENT_SONG_PLAYBACK", null)
        }

    }

    /**
     * Called once from onCreate; the manager receives the ringtones repository and user settings
     * it needs.
     */
    private fun initNotifications() {
        notificationManager = NotificationsManager(this, ringtonesRepository, userSettings)
        notificationManager?.createNotificationChanel()
    }

    /**
     * Substitutes the pack name into the {{PACK_NAME}} placeholder of the localized text;
     * cancelability is decided by the event sender.
     */
    private fun fireStickerPackDialog(cancelable: Boolean, stickerPackName: String) {
        val dialogStickerPackTxt = resources.getString(R.string.dialog_stickers_text).replace("{{PACK_NAME}}", stickerPackName)
        addStickerPackDialog = MaterialAlertDialogBuilder(this)
            .setMessage(dialogStickerPackTxt)
            .setNegativeButton(R.string.dialog_cancel) { _, _ ->
                addStickerPackDialog?.dismiss()
            }
            .setPositiveButton(
                R.string.dialog_stickers_add_btn
            ) { _, _ ->
                startAddingStickerPackProcessClicked()
            }
            .setCancelable(cancelable)
            .create()
        addStickerPackDialog?.setOnDismissListener {
            addStickerPackDialog = null
        }
        addStickerPackDialog?.show()
    }

    /**
     * The actual add flow is not started here; a StartAddingStickersProcess event is posted for
     * whichever fragment observes fireAddStickersPackDialog.
     */
    private fun startAddingStickerPackProcessClicked() {
        Log.v("sicker_tag", "startAddingStickerPackProcessClicked")
        communicationModel.fireAddStickersPackDialog.postValue(NavigationUserEvents.StartAddingStickersProcess)
    }

    /**
     * Stores onInternetConnectedAction for the connection observer in onCreate, which dismisses
     * this dialog and runs it once the network returns.
     */
    private fun FireNoInternetDialog(goToWifi: () -> Unit, cancelAction: () -> Unit, onInternetConnectedAction: () -> Unit, cancelable: Boolean) {
        onConnected = onInternetConnectedAction
        noInternetDialog = MaterialAlertDialogBuilder(this)
            .setTitle(R.string.dialog_no_internet_title)
            .setMessage(R.string.dialog_no_internet_message)
            .setNegativeButton(R.string.dialog_cancel) { _, _ -> cancelAction() }
            .setPositiveButton(R.string.dialog_no_internet_turn_on, null)
            .setOnCancelListener { cancelAction() }
            .setCancelable(cancelable)
            .create()

        // The turn-on button is wired after show so goToWifi runs without closing the dialog; it
        // stays open until the network comes back or the user cancels.
        noInternetDialog?.setOnShowListener {
            val okButton = noInternetDialog!!.getButton(AlertDialog.BUTTON_POSITIVE)
            okButton.setOnClickListener {
                goToWifi()
            }
        }

        // Clearing the field here stops later connectivity changes from calling onConnected again.
        noInternetDialog?.setOnDismissListener {
            noInternetDialog = null
        }
        noInternetDialog?.show()
    }

    /**
     * The dialog is not kept in a field: Retry and Cancel simply forward to the callbacks from the
     * event, and so does cancelling when it is allowed.
     */
    private fun FireErrorDialog(retryAction: () -> Unit, cancelAction: () -> Unit, cancelable: Boolean) {
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.dialog_error_getting_data_title)
            .setMessage(R.string.dialog_error_getting_data_massage)
            .setNegativeButton(R.string.dialog_cancel) { _, _ -> cancelAction() }
            .setPositiveButton(R.string.dialog_retry) { _, _ -> retryAction() }
            .setOnCancelListener { cancelAction() }
            .setCancelable(cancelable)
            .show()

    }

    /**
     * Emits yellow, green and magenta squares and circles from a strip just above the view,
     * spanning 50 px past each side, in all directions.
     */
    private fun fireCategoryUnlockKonfetti() {
        // Per the Konfetti builder, streamFor(300, 750L) emits 300 particles per second for 750
        // ms, and each particle fades out over its 750 ms lifetime.
        binding.viewKonfetti.build()
            .addColors(Color.YELLOW, Color.GREEN, Color.MAGENTA)
            .setDirection(0.0, 359.0)
            .setSpeed(1f, 5f)
            .setFadeOutEnabled(true)
            .setTimeToLive(750L)
            .addShapes(Shape.Square, Shape.Circle)
            .addSizes(Size(12))
            .setPosition(-50f, binding.viewKonfetti.width + 50f, -50f, -50f)
            .streamFor(300, 750L)
    }

    /**
     * The Spanned text is shown as the dialog message, and the message TextView's movement method
     * is then set so its links respond to taps.
     */
    private fun fireCreditsDialog(creditsText: Spanned) {
        val textView = TextView(this).apply {
            text = creditsText
            this.autoLinkMask = -1 // to enable linkification
            this.movementMethod = LinkMovementMethod.getInstance() // to enable linkification
        }
        // show() returns the dialog, which is why the message view can be looked up right after it
        // to enable links.
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.dialog_credits_title)
            .setMessage(creditsText)
            .setPositiveButton(R.string.dialog_ok) { _, _ ->

            }
            .setCancelable(true)
            .show().findViewById<TextView>(android.R.id.message)?.movementMethod = LinkMovementMethod.getInstance() // to enable linkification


    }

    /**
     * Non-cancelable, so the user must answer; each answer logs its own event, and only yes opens
     * the store page.
     */
    private fun fireRateDialog() {
        appEventsHelper.logEvent(listOf(AppEventsHelper.AnalyticsType.Firebase), false, "rate_do_you_like_dialog_prikazan")
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.rate_dialog_message)
            .setNegativeButton(R.string.rate_dialog_no) { _, _ ->
                appEventsHelper.logEvent(listOf(AppEventsHelper.AnalyticsType.Firebase), false, "rate_do_you_like_dialog_no")
            }
            .setPositiveButton(R.string.rate_dialog_yes) { _, _ ->
                appEventsHelper.logEvent(listOf(AppEventsHelper.AnalyticsType.Firebase), false, "rate_do_you_like_dialog_yes")
                rateApp()
            }
            .setCancelable(false)
            .show()
    }

    /**
     * Logs an impression and then shows the still-listening dialog fragment, cancelable, under its
     * tag.
     */
    private fun FireStillListeningDialog() {
        appEventsHelper.logEvent(listOf(AppEventsHelper.AnalyticsType.Firebase), false, "still_listening_dialog_impression")
        val stillListeningDialog = DialogStillListening()
        stillListeningDialog.setCancelable(true)
        stillListeningDialog.show(supportFragmentManager, BaseDialogClass.Companion.DialogTags.StillListeningDialog.toString())
    }

    /**
     * The link is passed to the dialog fragment as the "wikipediaLink" argument in its bundle.
     */
    private fun FireWikipediaExternalDataDialog(wikipediaLink: String) {
        val wikipediaExternalDataDialog = DialogWikipediaExternalData()
        wikipediaExternalDataDialog.setCancelable(true)
        val bundle = Bundle().apply {
            putString("wikipediaLink", wikipediaLink)
        }
        wikipediaExternalDataDialog.arguments = bundle
        wikipediaExternalDataDialog.show(supportFragmentManager, BaseDialogClass.Companion.DialogTags.WikipediaExternalData.toString())
    }

    /**
     * Only the Clear button acts, through Utils.clearCache; Cancel just closes the dialog.
     */
    private fun fireClearCacheDialog() {
        clearCacheDialog = MaterialAlertDialogBuilder(this)
            .setTitle(R.string.settings_clear_cache)
            .setMessage(R.string.dialog_clear_cache_message)
            .setNegativeButton(R.string.dialog_cancel) { _, _ ->
            }
            .setPositiveButton(R.string.dialog_clear_btn) { _, _ ->
                clearCache()
            }
            .setOnDismissListener {
                clearCacheDialog?.dismiss()
            }
            .show()
    }

    /**
     * Non-cancelable with a single button, so the only way past it is to open the store listing.
     */
    private fun fireForceUpdateDialog() {
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.force_update_title)
            .setMessage(R.string.force_update_subtitle)
            .setPositiveButton(R.string.install_txt) { _, _ ->
                rateApp()
                // The activity finishes after the store intent is started, so returning from the
                // store does not show this screen again.
                finish()
            }.setCancelable(false)
            .show()
    }

    private fun clearCache() {
        Utils.clearCache(this)
    }

    /**
     * First targets the store app by package with a market link; if that throws, for example when
     * no app handles it, it falls back to a web URL with no package restriction, and a second
     * failure is ignored.
     */
    private fun rateApp() {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setPackage("com.android.vending")
            intent.data = Uri.parse("market://details?id=com.example.app")
            startActivity(intent)
        } catch (ex: Exception) {
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.app"))
                startActivity(intent)
            } catch (ex2: Exception) {
            }
        }
    }

    /**
     * Once the remote-config fetch completes, schedules the LTV event receiver at the time given
     * by remote config; a false value does nothing.
     */
    private fun remoteConfigFetchFinished(finished: Boolean) {
        if (finished == true) {
            notificationManager?.scheduleSendingFirebaseLTVEventReceiver(remoteConfigHelper.getTimeForSendingLtvOverallEvent())
        }
    }

    /**
     * Dynamic-feature screens show both header buttons and may trigger the one-time tutorial; the
     * fallback case shows only settings.
     */
    private fun onNavigationStateChanged(navigationState: NavigationState) {
        if (navigationState.isDynamicFeatureNavigation()) {
            binding.includeNavDynamicFeature.featureOptionsMenu.visibility = View.VISIBLE
            binding.settingsButton.visibility = View.VISIBLE
            checkIfPopUpTutorialNeedToShow()
        } else if (navigationState.isNoButtonInHeader()) {
            binding.settingsButton.visibility = View.INVISIBLE
            binding.includeNavDynamicFeature.featureOptionsMenu.visibility = View.INVISIBLE
        } else if (navigationState.isBackButtonNoSettings()) {
            binding.settingsButton.visibility = View.INVISIBLE
            binding.includeNavDynamicFeature.featureOptionsMenu.visibility = View.INVISIBLE
        } else {
            binding.includeNavDynamicFeature.featureOptionsMenu.visibility = View.INVISIBLE
            binding.settingsButton.visibility = View.VISIBLE
        }
    }

    /**
     * Interaction is turned off only when the state is not enabled and is disabled; any other
     * state, even one that is neither, keeps it on.
     */
    private fun onUserInteractionStateChanged(userInteractionEnabledState: UserInteractionEnabledState) {
        userInteractionEnabled = userInteractionEnabledState.isEnabledUserInteraction() || !userInteractionEnabledState.isDisabledUserInteraction()
    }

    /**
     * While interaction is disabled, every touch is dropped before any view sees it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return if (userInteractionEnabled) super.dispatchTouchEvent(ev) else false
    }

    /**
     * Back presses are ignored while interaction is disabled; otherwise the drawer closes first,
     * then the tutorial popup, then an overlay native ad, and only then the default back handling
     * runs.
     */
    override fun onBackPressed() {
        if (!userInteractionEnabled) {
            return
        }
        if (binding.sectionChooserView.visibility == View.VISIBLE) {
            binding.sectionChooserView.logFTUSectionClickEvent("ringtones_back")
            closeSectionChooser()
        } else if (binding.sectionTutorialPopup.visibility == View.VISIBLE) {
            dismissTutorialPopUp()
        } else {
            // If the overlay native ad was hidden, the press is consumed; any exception from the
            // ad manager falls through to the default handling.
            if (AdsManager.nativeAdsManagerCompanion != null) {
                try {
                    if (AdsManager.nativeAdsManagerCompanion!!.HideOverlayNativeIfNeeded()) {
                        return
                    }
                } catch (ex: Exception) {
                }

            }
            super.onBackPressed()
        }
    }

    private fun closeSectionChooser() {
        binding.sectionChooserView.closeNavigationDrawer()
    }

    /**
     * Maps the current section to its localized title, defaulting to the ringtones title, for the
     * header label.
     */
    fun ReturnCurrentSectionLabel(): String {
        return when (lastActiveAdModule) {
            LastActiveModule.RINGTONE_MODULE -> resources.getString(R.string.title_ringtones)
            LastActiveModule.WALLPAPER_MODULE -> resources.getString(R.string.title_wallpapers)
            LastActiveModule.CALL_SCREEN_MODULE -> resources.getString(R.string.title_callscreen)
            LastActiveModule.LIVE_WALLPAPER_MODULE -> resources.getString(R.string.title_livewallpaper)
            LastActiveModule.WHATS_APP_STICKERS -> resources.getString(R.string.title_stickers)
            LastActiveModule.UNIT_CONVERTER_MODULE -> resources.getString(R.string.title_unitconverter)
            LastActiveModule.CLASSICAL_MUSIC -> resources.getString(R.string.title_classical_music)

            else -> {
                resources.getString(R.string.title_ringtones)
            }
        }
    }

    /**
     * Holds the delayed auto-open coroutine so it can be cancelled and cleared.
     */
    private var showAutoDrawerJob: Job? = null
    /**
     * Blocks touches and back presses, waits 200 ms, opens the drawer, restores interaction and
     * then clears the job reference.
     */
    fun activateAutoOpenJobNawDrawer() {
        // postValue delivers on the main thread later, so interaction may still be enabled for a
        // moment after this call.
        userInteractionState.postValue(UserInteractionEnabledState.DisabledUserInteraction)
        showAutoDrawerJob = lifecycleScope.launch {
            delay(200L)
            AutoOpenNavDrawer()
            userInteractionState.postValue(UserInteractionEnabledState.EnabledUserInteraction)
            // Runs from inside the job itself; a separate coroutine waits for the job to finish
            // and then nulls the reference.
            cancelAutoOpenNavDrawerJob()
        }
    }

    /**
     * Cancels the pending auto-open and waits for it to end before clearing the field; since
     * nothing else is posted, interaction stays disabled if the job is cancelled before it
     * re-enables it.
     */
    fun cancelAutoOpenNavDrawerJob() {
        lifecycleScope.launch {
            showAutoDrawerJob?.cancelAndJoin()
            showAutoDrawerJob = null
        }
    }

    /**
     * Returns true only while the stored counter is 0, so the drawer auto-opens once per install
     * unless preferences are cleared.
     */
    private fun checkIfAutoNavDrawerNeedsToBeShow(): Boolean {
        val prefs = getSharedPreferences(packageName, Context.MODE_PRIVATE)
        val autoDrawerCount = prefs.getInt(AUTO_NAV_DRAWER_COUNT_PREFS_KEY, 0)
        return autoDrawerCount == 0
    }

    /**
     * Read-modify-write on the counter, for example 0 to 1; apply() writes asynchronously.
     */
    private fun incrementAutoNavDrawerShows() {
        val prefs = getSharedPreferences(packageName, Context.MODE_PRIVATE)
        val autoDrawerCount = prefs.getInt(AUTO_NAV_DRAWER_COUNT_PREFS_KEY, 0)
        prefs.edit().putInt(AUTO_NAV_DRAWER_COUNT_PREFS_KEY, autoDrawerCount + 1).apply()
    }

    /**
     * The counter is incremented before the drawer opens, so a later check will not open it again.
     */
    fun AutoOpenNavDrawer() {
        incrementAutoNavDrawerShows()
        binding.sectionChooserView.openNavigationDrawer()
    }

    companion object {

        /**
         * Opened by openPaymentSettingInGooglePlay for the on-hold and grace-period dialogs.
         */
        const val LINK_TO_PAYMENT_SETTINGS = "https://play.google.com/store/paymentmethods"

        /**
         * The current section shared across the app process; it is written on each section switch
         * and restored in onCreate, and it decides the start graph and the header label.
         */
        var lastActiveAdModule: LastActiveModule = LastActiveModule.RINGTONE_MODULE

    }
}
