/*
 * Holds the state and actions for one ringtone screen, and most members pass straight through to
 * RingtonesRepository, MusicService or DownloadManager. Player state, progress and download state
 * are not copies: they re-expose the service's and download manager's own LiveData, so observers
 * see those updates directly. lastPlayed is the only state the class keeps itself, and it lets
 * playStopSounds toggle and RetryPlayingLastUrl replay. Coroutine work runs in viewModelScope,
 * which is cancelled when the view model is cleared.
 */
package com.landetor.ringtones.ui.viewmodels

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley
import com.landetor.common.ui.base.BaseDialogClass.Companion.DialogTags
import com.landetor.common.ui.livedata.SingleLiveData
import com.landetor.core.database.ringtones.entity.Ringtone
import com.landetor.core.database.ringtones.relations.CategoryFullData
import com.landetor.core.database.ringtones.relations.RingtoneFullData
import com.landetor.core.database.ringtones.repository.RingtonesRepository
import com.landetor.core.download.DownloadManager
import com.landetor.core.download.DownloadSoundState
import com.landetor.core.download.SetAsType
import com.landetor.core.events.AppEventsHelper
import com.landetor.core.exoplayer.ExoPlayerState
import com.landetor.core.exoplayer.MusicService
import com.landetor.core.inapp.billing.InAppHelper
import com.landetor.core.permissions.PermissionsManager
import com.landetor.core.utils.Utils
import com.landetor.ringtones.ui.dialogs.DialogGoPremium
import com.landetor.ringtones.ui.fragments.PermissionsFragment
import kotlinx.coroutines.launch

/**
 * One ringtone: its preview, its favorite mark, its category's lock, and setting it as ringtone,
 * alarm, notification or contact ringtone or saving it, each a download through DownloadManager.
 * initDependencies must run before any other member is used.
 */
class SingleRingtoneViewModel : ViewModel() {
    /**
     * Each lateinit property stays unset until initDependencies runs, and reading one earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var ringtonesRepository: RingtonesRepository
    lateinit var musicService: MusicService
    lateinit var permissionsManager: PermissionsManager
    lateinit var downloadManager: DownloadManager
    lateinit var inAppHelper: InAppHelper
    lateinit var appEventsHelper: AppEventsHelper
    lateinit var utils: Utils
    lateinit var requestQueue: RequestQueue
    /**
     * These five hold the same LiveData objects their sources hold. If initDependencies runs again
     * with other collaborators, observers attached to the old objects get no further updates.
     */
    lateinit var exoPlayerState: LiveData<ExoPlayerState>
    lateinit var exoPlayerStateError: LiveData<Boolean>
    lateinit var durationProgress: LiveData<String>
    lateinit var downloadState: MutableLiveData<DownloadSoundState>
    lateinit var typeOfSetAsType: MutableLiveData<SetAsType>

    /** The favorite mark after each change. */
    val favoriteStateChanged = MutableLiveData<Boolean>()

    /** The favorite mark after a change by the user, for a one-time message. */
    val favStateChangedByUser = SingleLiveData<Boolean>()
    /**
     * The ringtone last passed to playStopSounds, or null before the first call. It decides
     * whether a repeated tap stops and what a retry replays.
     */
    private var lastPlayed: Ringtone? = null

    fun initDependencies(
        rR: RingtonesRepository, mS: MusicService, pM: PermissionsManager, dM: DownloadManager,
        iH: InAppHelper, context: Context, aEH: AppEventsHelper, u: Utils
    ) {
        ringtonesRepository = rR
        musicService = mS
        permissionsManager = pM
        downloadManager = dM
        inAppHelper = iH
        appEventsHelper = aEH
        utils = u
        // Each call builds and starts a new Volley queue, and every download call below shares it.
        requestQueue = Volley.newRequestQueue(context)
        exoPlayerState = musicService.playerState
        exoPlayerStateError = musicService.playerStateError
        durationProgress = musicService.playerProgress
        downloadState = downloadManager.downloadSoundState
        typeOfSetAsType = downloadManager.typeOfSetAs
    }

    /**
     * A category missing for the id comes back as the empty string, so callers always get a
     * String.
     */
    suspend fun ReturnCatId(ringtoneId: String): String = ringtonesRepository.getCategoryIdOfRingtone(ringtoneId) ?: ""

    suspend fun getCategoryByCategoryId(catId: String, locale: String): CategoryFullData? =
        ringtonesRepository.getCategoryByCategoryId(catId, locale)

    /**
     * Returns a new LiveData at once and sets its value when the repository lookup finishes. It
     * has no value until then, and each call starts its own lookup.
     */
    fun getCategoryNameInEnglish(categoryId: String): LiveData<String> = MutableLiveData<String>().also {
        viewModelScope.launch { it.value = ringtonesRepository.getCategoryNameInEnglish(categoryId) }
    }

    /** Emits true once the user has unlocked the category (the screen stores the negation). */
    fun IscategoryLocked(catId: String): LiveData<Boolean> = ringtonesRepository.isCategoryUnlocked(catId)

    fun getCategoryLockType(catId: String): LiveData<Int> = ringtonesRepository.getCategoryLockType(catId)

    fun updateCategoryLockState(catId: String, locked: Boolean) {
        // The write runs in viewModelScope, and the caller is not told when it completes.
        viewModelScope.launch { ringtonesRepository.updateCategoryLockState(catId, locked) }
    }

    fun isUserPremium(): LiveData<Boolean> = inAppHelper.isUserPremium()

    fun updateFavoriteState(ringtone: RingtoneFullData) {
        viewModelScope.launch {
            // Toggles the mark in the repository and takes the resulting state. Both assignments
            // below use value, which is allowed because viewModelScope runs on the main thread.
            val favorite = ringtonesRepository.toggleFavorite(ringtone.ringtone.id)
            favoriteStateChanged.value = favorite
            favStateChangedByUser.value = favorite
        }
    }

    /** The same ringtone stops while loading or playing and plays again otherwise. */
    fun playStopSounds(ringtone: Ringtone) {
        // Ringtones are compared by ringtone_url. Tapping A while A plays or buffers gives
        // stopOnly true, so playback only stops. Tapping A again finds the player idle and plays
        // it. Tapping B while A plays stops A and plays B.
        val stopOnly = lastPlayed?.ringtone_url == ringtone.ringtone_url && isExoPlayerActive()
        // Stop runs in both cases, so a new play always starts after the previous sound was
        // stopped.
        musicService.stop()
        if (!stopOnly) musicService.play(ringtone)
        // Recorded even when only stopping, so a retry replays the ringtone tapped last.
        lastPlayed = ringtone
    }

    fun RetryPlayingLastUrl() {
        // Does nothing if no ringtone has been played yet.
        lastPlayed?.let { musicService.play(it) }
    }

    fun stopSounds() {
        musicService.stop()
    }

    /**
     * Buffering counts as active, so a tap during loading stops instead of restarting.
     */
    fun isExoPlayerActive(): Boolean = musicService.isPlayerPlayingSound() || musicService.isPlayerBuffering()

    /**
     * True only when PermissionsFragment reports no missing permission for this set-as type.
     */
    fun checkIfAllRequiredPermissionsAreAllowed(activity: Activity, setAsType: SetAsType): Boolean =
        PermissionsFragment.missingPermission(permissionsManager, activity, setAsType) == null

    /**
     * The three set-as calls differ only in the SetAsType handed to DownloadManager with the
     * shared queue.
     */
    fun setAsRingtone(url: String, name: String) =
        downloadManager.saveSoundToExternalStorage(requestQueue, url, name, SetAsType.RINGTONE)

    fun setAsAlarm(url: String, name: String) =
        downloadManager.saveSoundToExternalStorage(requestQueue, url, name, SetAsType.ALARM)

    fun setAsNotification(url: String, name: String) =
        downloadManager.saveSoundToExternalStorage(requestQueue, url, name, SetAsType.NOTIFICATION)

    /**
     * The argument order here is name then url, the reverse of the set-as methods.
     */
    fun saveSound(name: String, url: String) = downloadManager.saveSound(requestQueue, name, url)

    /** Opens the contact picker; its result comes back to the fragment as CONTACT_PICKER_REQUEST. */
    fun setAsContact(url: String, name: String, fragment: Fragment) {
        // Started from the fragment rather than the activity, so the picked contact is delivered
        // to that fragment's onActivityResult.
        fragment.startActivityForResult(Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), CONTACT_PICKER_REQUEST)
    }

    /**
     * contactId and contactData may be null and are passed on unchanged with SetAsType.CONTACT.
     */
    fun changeContactRingtone(contactId: String?, name: String, url: String, contactData: Uri?) =
        downloadManager.saveSoundToExternalStorage(requestQueue, url, name, SetAsType.CONTACT, contactId, contactData)

    fun OpenGoPremiumDialog(frag: Fragment, categoryName: String, categoryImage: String, itemNum: String) {
        val dialog = DialogGoPremium()
        dialog.arguments = Bundle().apply {
            putString("categoryname", categoryName)
            putString("categoryImageurl", categoryImage)
            putString("itemNum", itemNum)
        }
        // Shown in the fragment's child fragment manager under the GoPremium tag, so it is tied to
        // that fragment's lifecycle.
        dialog.show(frag.childFragmentManager, DialogTags.GoPremium.toString())
    }

    companion object {
        /** The request code SingleRingtoneFragment.onActivityResult reads the picked contact under. */
        const val CONTACT_PICKER_REQUEST = 3000
    }
}
