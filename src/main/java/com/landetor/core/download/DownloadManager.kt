/*
 * Downloads sound and video files through a Volley request queue and stores them on the device.
 * Each public save method records the target name in shared fields, posts a started state, then
 * queues a RingtoneCacheRequest whose callbacks process the byte array and post finished or
 * failed. Sounds go to a plain public file plus a media scan below Android Q, or into a pending
 * MediaStore row on Q and later. processDownloadedAudioFile then applies the sound as default
 * ringtone, notification, alarm or contact ringtone. typeOfSetAs tells observers which action
 * completed.
 */
package com.landetor.core.download

import android.content.ContentValues
import android.content.Context
import android.media.MediaScannerConnection
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.ContactsContract
import android.provider.MediaStore
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.android.volley.RequestQueue
import com.landetor.common.ui.livedata.SingleLiveData
import com.landetor.core.utils.webrequests.RingtoneCacheRequest
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * Hilt supplies the application context and keeps one instance, so every caller shares the fields
 * and LiveData below.
 */
@Singleton
class DownloadManager @Inject constructor(
    @ApplicationContext val context: Context
) {
    /**
     * These fields are read while a downloaded sound is saved and applied. Each response callback
     * sets them again to its own request's values first, so a second call before the first
     * finishes does not change the name, type and contact the first download is saved with.
     */
    var fileName: String? = null
    /**
     * Picks the action after a sound download: the MediaStore flag on Q and later, the
     * RingtoneManager type through returnTypeOfSetAs, or the contact path when it is CONTACT.
     */
    var setAsType: SetAsType? = null
    /**
     * Written as given into the RAW_CONTACT_ID column by setAsContactRingtone.
     */
    var contactId: String? = null
    /**
     * Queried by setAsContactRingtone with !!, so it must be non-null whenever setAsType is
     * CONTACT. A null here throws there, and the surrounding catch blocks turn that into a false
     * result or drop it silently.
     */
    var contactData: Uri? = null
    /**
     * Set with postValue, so callbacks may post from any thread; each download posts
     * DownloadStared, then DownloadFinished or DownloadFailed. LiveData keeps only the latest
     * pending post, so an observer may not see the started state.
     */
    val downloadSoundState = MutableLiveData<DownloadSoundState>()

    /**
     * Posted only after a sound is stored: the request's type from saveSoundToExternalStorage, or
     * DOWNLOAD from saveSound. Video downloads never post it.
     */
    val typeOfSetAs = SingleLiveData<SetAsType>()


    /**
     * Suffixes placed after the package name under the external storage root; the pre-Q save path
     * writes every sound into the DIR_TYPE_RINGTONE folder, whatever its set-as type.
     */
    private val DIR_TYPE_RINGTONE = "/Ringtone"
    private val DIR_TYPE_SMS_NOTIF = "/SMSNOTIF"
    private val DIR_TYPE_ALARM = "/Alarm"
    private val DIR_TYPE_CONTACT_RINGTONE = "/RingtoneContact"


    init {
        Timber.tag(DownloadManager::class.java.name)
    }


    /**
     * to download sound file and save it to the external storage data folder
     */
    fun saveSoundToExternalStorage(
        reqQueue: RequestQueue,
        url: String,
        soundName: String,
        typeSetAs: SetAsType,
        contactId: String? = null,
        contactData: Uri? = null
    ) {
        // Stored before queueing, and again by the response callback for its own request.
        this.contactId = contactId
        this.contactData = contactData
        setAsType = typeSetAs
        fileName = soundName

        // The success listener gets the downloaded body and stores and applies it. The error
        // listener only posts DownloadFailed.
        val request = RingtoneCacheRequest(
            url,
            { requestResponce -> // here on responce
                Log.v("more_option_tag", "saveSoundToExternalStorage")
                this.contactId = contactId
                this.contactData = contactData
                setAsType = typeSetAs
                fileName = soundName
                // True means the bytes were stored. Below Q the sound is applied later, in the
                // media scan callback, so DownloadFinished and typeOfSetAs can be posted before it
                // is applied, and a failure in that later step leaves the state unchanged.
                if (processDownloadedAudioFile(requestResponce)) {
                    Log.v("more_option_tag", "download in progress DownloadFinished "+ setAsType)
                    downloadSoundState.postValue(
                        DownloadSoundState.DownloadFinished)
                    // Reads the field this callback has just reassigned, so it holds this
                    // request's type.
                    typeOfSetAs.postValue(setAsType)

                } else {
                    downloadSoundState.postValue(
                        DownloadSoundState.DownloadFailed)
                }
            },

            {
                // here in case of error
                downloadSoundState.postValue(
                    DownloadSoundState.DownloadFailed)
            })

        // Update state to STARTED
        downloadSoundState.postValue(
            DownloadSoundState.DownloadStared)


        // execute request
        reqQueue.add(request)
    }

    /**
     * will try to process downloaded data as a song then reset it to device ringtones/alarm/notifications list
     * and store it to the device
     */
    fun processDownloadedAudioFile(requestResponce: Any): Boolean {
        Log.v("more_option_tag", "processDownloadedAudioFile")
        try {
            // The response must be a ByteArray; any other type throws ClassCastException, which is
            // caught below and returned as false. The stream is read once, by the chunked copy
            // below Q or by readBytes from Q on.
            val inputStream = ByteArrayInputStream((requestResponce as ByteArray))

            // Below Q the sound is written as a plain file and registered by a media scan. From Q
            // on it is inserted through MediaStore, as scoped storage requires.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                val sFile = saveFileToExternalStorageForVersionLowerThanQ(requestResponce, inputStream)
                // ask system to scan this directory
                MediaScannerConnection.scanFile(
                    context, arrayOf(sFile.absolutePath), null
                ) { _: String?, uri: Uri? ->
                    // and after scan is complete, register new song
                    if (uri != null) {
                        // This runs inside the scan callback after the method has already returned
                        // true, so exceptions here, such as one from a null contactData, are
                        // dropped silently.
                        try {
                            if (setAsType == SetAsType.CONTACT) {
                                setAsContactRingtone(uri)
                            } else if (setAsType == SetAsType.ALARM) {
                                // setAsAlarmForLowerVersionThanQ inserts its own row flagged
                                // IS_ALARM and sets that new URI, not the scan's uri.
                                setAsAlarmForLowerVersionThanQ(sFile)
                            } else {
                                // RINGTONE, NOTIFICATION and any other non-contact, non-alarm type
                                // end here, mapped by returnTypeOfSetAs.
                                RingtoneManager.setActualDefaultRingtoneUri(context, returnTypeOfSetAs(), uri)
                            }
                        } catch (e: Exception) {
                        }
                    }
                }
                return true
            }

            // in case version higher or equal Q
            else {
                Log.v("more_option_tag", "download in progress "+ setAsType)
                val contentValues = ContentValues()
                // The timestamp suffix keeps repeated downloads from sharing a name: if
                // currentTimeMillis returns 1234, "bell" becomes "bell1234".
                contentValues.put(
                    MediaStore.Audio.AudioColumns.DISPLAY_NAME,
                    fileName + System.currentTimeMillis()
                )
                contentValues.put(MediaStore.Audio.AudioColumns.MIME_TYPE, "audio/mpeg")
                // The flag marks which system list the row belongs to. CONTACT also uses
                // IS_RINGTONE. The else branch covers DOWNLOAD and null, which set no flag.
                when (setAsType) {
                    SetAsType.RINGTONE -> {
                        Timber.v("typeRingtone")
                        contentValues.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, true)
                    }
                    SetAsType.NOTIFICATION -> {
                        Timber.v("typeNotification")
                        contentValues.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, true)
                    }
                    SetAsType.ALARM -> {
                        Timber.v("typeAlarm")
                        contentValues.put(MediaStore.Audio.AudioColumns.IS_ALARM, true)
                    }
                    SetAsType.CONTACT ->
                        contentValues.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, true)
                    else -> { /* nothing */
                    }
                }
                // IS_PENDING 1 hides the new row from other apps while its bytes are written. It
                // is set back to 0 after the copy, and then the file becomes visible.
                contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1)
                val collection = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                val resolver = context.contentResolver
                val itemUri = resolver.insert(collection, contentValues)
                // insert returns null when the provider rejects the row. Nothing has been written
                // at that point, so false only reports the failure.
                if (itemUri == null) {
                    Timber.v("item uri is null")
                    return false
                }

                // We copy the file to this uri
                resolver.openFileDescriptor(itemUri, "w").use { pfd ->
                    // Write data into the pending audio file.
                    val out = ParcelFileDescriptor.AutoCloseOutputStream(pfd)
                    // use closes the file descriptor once the whole body has been written.
                    out.write(inputStream.readBytes())
                }
                // Cleared so that the update changes only IS_PENDING and leaves the name, MIME
                // type and flags as they are.
                contentValues.clear()
                contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
                resolver.update(itemUri, contentValues, null, null)
                // Applied synchronously after publishing, so an exception here returns false and
                // posts DownloadFailed even though the file is already saved.
                if (setAsType == SetAsType.CONTACT) {
                    setAsContactRingtone(itemUri)
                } else {
                    RingtoneManager.setActualDefaultRingtoneUri(context, returnTypeOfSetAs(), itemUri)
                }
            }
            return true
        } catch (e: Exception) {
            Timber.v("error " + e.message)
            return false
        }
    }


    /**
     Returns the RingtoneManager type matching the current set as type
     */
    fun returnTypeOfSetAs(): Int {
        // Anything other than NOTIFICATION or ALARM, including null, gives TYPE_RINGTONE.
        return when (setAsType) {
            SetAsType.NOTIFICATION -> RingtoneManager.TYPE_NOTIFICATION
            SetAsType.ALARM -> RingtoneManager.TYPE_ALARM
            else -> RingtoneManager.TYPE_RINGTONE
        }
    }


    /**
     * save the file to user storage as is without setting into device storage, for more option action
     */
    fun saveSound(reqQueue: RequestQueue, soundName: String, url: String) {
        // Unlike saveSoundToExternalStorage, this leaves setAsType and the contact fields
        // unchanged, since storedFileToDirectory reads none of them.
        fileName = soundName
        val request = RingtoneCacheRequest(
            url,
            { requestResponce -> // here on responce
                fileName = soundName
                if (storedFileToDirectory(requestResponce)) {
                    downloadSoundState.postValue(
                        DownloadSoundState.DownloadFinished)
                    // DOWNLOAD lets observers tell a plain save from a sound that was applied to
                    // the device.
                    typeOfSetAs.postValue(SetAsType.DOWNLOAD)

                } else {
                    downloadSoundState.postValue(
                        DownloadSoundState.DownloadFailed)
                }
            },
            {
                // here in case of error
                downloadSoundState.postValue(
                    DownloadSoundState.DownloadFailed)
            })

        // Update state to STARTED
        downloadSoundState.postValue(
            DownloadSoundState.DownloadStared)

        // execute request
        reqQueue.add(request)
    }

    /**
     * save sound file after downloading it to device directory and update it in media store, so will be available in all sounds on device
     */
    private fun storedFileToDirectory(requestResponce: Any): Boolean {
        try {
            val inputStream = ByteArrayInputStream(requestResponce as ByteArray)
            // Same two storage paths as processDownloadedAudioFile, but with no type flags and no
            // applying step. Below Q the scan has no callback, so true is returned before the scan
            // ends.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                val sFile = saveFileToExternalStorageForVersionLowerThanQ(requestResponce, inputStream)
                MediaScannerConnection.scanFile(context, arrayOf(sFile.absolutePath), null, null)
            } else {
                val contentValues = ContentValues()
                contentValues.put(
                    MediaStore.Audio.AudioColumns.DISPLAY_NAME,
                    fileName + System.currentTimeMillis()
                )
                contentValues.put(MediaStore.Audio.AudioColumns.MIME_TYPE, "audio/mpeg")
                contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1)
                val collection = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                val resolver = context.contentResolver
                val itemUri = resolver.insert(collection, contentValues)
                if (itemUri == null) {
                    return false
                }

                // We copy the file to this uri
                resolver.openFileDescriptor(itemUri, "w").use { pfd ->
                    // Write data into the pending audio file.
                    val out = ParcelFileDescriptor.AutoCloseOutputStream(pfd)
                    out.write(inputStream.readBytes())
                }
                contentValues.clear()
                contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
                resolver.update(itemUri, contentValues, null, null)
            }
            return true
        } catch (e: Exception) {
            Timber.v("error " + e.message)
            return false
        }
    }

    /**
     * saves video file after downloading
     */
    fun saveVideoToInternalStorage(reqQueue: RequestQueue, url: String, videoName: String) {
        // fileName is only the base name; processDownloadedVideoFile appends ".mp4".
        fileName = videoName
        val request = RingtoneCacheRequest(
            url,
            { requestResponce -> // here on responce
                fileName = videoName
                if (processDownloadedVideoFile(requestResponce)) {
                    downloadSoundState.postValue(
                        DownloadSoundState.DownloadFinished)

                } else {
                    downloadSoundState.postValue(
                        DownloadSoundState.DownloadFailed)
                }
            },

            {
                // here in case of error
                downloadSoundState.postValue(
                    DownloadSoundState.DownloadFailed)
            })

        // Update state to STARTED
        downloadSoundState.postValue(
            DownloadSoundState.DownloadStared)

        // execute request
        reqQueue.add(request)
    }

    /**
     * writes the downloaded video into the app's private files directory
     * @param requestResponse is the raw data of stream returned from request call
     */
    private fun processDownloadedVideoFile(requestResponse: Any): Boolean {
        return try {
            val dir = context.filesDir
            val myDirectory = (dir.absolutePath
                    + File.separator + "temp_video_folder")
            File(myDirectory).mkdirs()
            // openFileOutput takes a bare name and writes directly into filesDir, so "clip"
            // becomes filesDir/clip.mp4. MODE_PRIVATE truncates any existing file of that name.
            context.openFileOutput(fileName + ".mp4", Context.MODE_PRIVATE).use {
                it.write(requestResponse as ByteArray)
            }
            true
        } catch (exception: Exception) {
            // Any failure, including a body that is not a ByteArray, becomes false and so
            // DownloadFailed.
            false
        }
    }

    /**
     * Writes to <external root>/<package name>/Ringtone/<fileName>.ogg and overwrites a file of
     * the same name. With no timestamp, a repeated name replaces the earlier file; package
     * com.example and name bell give .../com.example/Ringtone/bell.ogg.
     */
    private fun saveFileToExternalStorageForVersionLowerThanQ(requestResponce: Any?, inputStream: InputStream): File {
        val audioFormat = ".ogg"
        val sdCard = Environment.getExternalStorageDirectory()
        val dir = File(sdCard.absolutePath + "/" + context.packageName + DIR_TYPE_RINGTONE)
        dir.mkdirs()
        val sFile = File(dir, fileName + audioFormat)
        FileOutputStream(sFile).use { output ->
            val buffer = ByteArray(1024 * 1024 * 1) // or other buffer size
            var read: Int
            while (inputStream.read(buffer).also { read = it } != -1) {
                output.write(buffer, 0, read)
            }
            output.flush()
        }
        return sFile
    }

    /**
     * Deletes any MediaStore row whose DATA path equals the file, then inserts a fresh row flagged
     * only as alarm and sets it as the default alarm. If no content URI matches the path, newUri
     * is null and null is passed as the default alarm.
     */
    private fun setAsAlarmForLowerVersionThanQ(sFile: File) {
        val values = ContentValues()
        values.put(MediaStore.MediaColumns.TITLE, fileName)
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*")
        values.put(MediaStore.Audio.AudioColumns.ARTIST, "")
        values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, false)
        values.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, false)
        values.put(MediaStore.Audio.AudioColumns.IS_ALARM, true)
        values.put(MediaStore.Audio.AudioColumns.IS_MUSIC, false)
        val uri = MediaStore.Audio.Media.getContentUriForPath(
            sFile.absolutePath)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && uri != null) {
            context.contentResolver.delete(
                uri,
                MediaStore.MediaColumns.DATA + "=?",
                arrayOf(sFile.absolutePath)
            )
        }
        val newUri: Uri? = if (uri != null) {
            context.contentResolver.insert(uri, values)
        } else {
            null
        }
        RingtoneManager.setActualDefaultRingtoneUri(
            context,
            RingtoneManager.TYPE_ALARM, newUri
        )
    }

    /**
     * Reads _ID from the first row of the contactData query, builds the contact URI from it, and
     * writes the sound URI into CUSTOM_RINGTONE with contactId as RAW_CONTACT_ID. A null or empty
     * cursor leaves the contact unchanged and raises no error.
     */
    private fun setAsContactRingtone(itemUri: Uri) {
        val projection = arrayOf(
            ContactsContract.Contacts._ID,
            ContactsContract.Contacts.DISPLAY_NAME,
            ContactsContract.Contacts.HAS_PHONE_NUMBER
        )
        val contentResolver = context.contentResolver
        contentResolver.query(contactData!!, projection, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                cursor.getString(
                    cursor.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME)
                )
                val id = cursor.getString(
                    cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID)
                )
                val contactUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, id)
                val values = ContentValues()
                values.put(ContactsContract.Data.RAW_CONTACT_ID, contactId)
                values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, itemUri.toString())
                context.contentResolver.update(contactUri, values, null, null)
            }
        }
    }

    private fun deleteFileFromExternalStorage() {
    }


}
