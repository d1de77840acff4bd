/*
 * Backs a single-wallpaper pager screen. It exposes repository queries as LiveData, reorders
 * search results, and downloads the current pager item's full image so it can be shared, handed to
 * a wallpaper cropper, or written to the gallery. Image use flows from saveWallpaper or
 * setAsWallpaper to CacheImageWithVolley, then on success to UseImage or SaveImageToGallery,
 * chosen by lastInvokeType. Every outcome reaches the UI only as an ImageUsageEvent posted on one
 * of three SingleLiveData channels. The downloaded bitmap is kept in bitmapForUsage, which the
 * download callback fills and the writers read.
 */
package com.landetor.wallpapers.ui.viewmodels

import android.app.Activity
import android.app.WallpaperManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.Volley
import com.landetor.common.ui.base.BaseDialogClass
import com.landetor.common.ui.livedata.SingleLiveData
import com.landetor.core.database.wallpapers.entity.Wallpaper
import com.landetor.core.database.wallpapers.relations.WallpaperFullCategoryData
import com.landetor.core.database.wallpapers.relations.WallpaperFullData
import com.landetor.core.database.wallpapers.repository.WallpapersRepository
import com.landetor.core.entrydata.EntryData
import com.landetor.core.events.AppEventsHelper
import com.landetor.core.inapp.billing.InAppHelper
import com.landetor.core.permissions.PermissionsManager
import com.landetor.core.utils.webrequests.BitmapCacheRequest
import com.landetor.wallpapers.ui.dialogs.DialogGoPremium
import com.landetor.wallpapers.ui.viewevent.ImageUsageEvent
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Keeps per-screen state between calls (the pager's current item, the last downloaded bitmap and
 * the last requested operation), so the asynchronous download callback knows what to do when it
 * returns.
 */
class SingleWallpaperViewModel : ViewModel() {

    lateinit var wallpapersRepository: WallpapersRepository

    lateinit var inAppHelper: InAppHelper

    lateinit var permissionsManager: PermissionsManager

    lateinit var appEventsHelper: AppEventsHelper

    lateinit var context: Context

    val favStateChangedByUser=SingleLiveData<Boolean>()
    //RequestQueue for Volley
    lateinit var requestQueue : RequestQueue

    //bitmap containing image for current slide
    var bitmapForUsage:Bitmap?=null

    //is fired by viewpager to receive current viewpager item as object
    var currentViewPagerItem:Any?=null

    //operation helpers
    val eventForLoader= SingleLiveData<ImageUsageEvent>()
    /**
     * Carries share and cropper intents, download errors and gallery-save results for the UI to
     * act on.
     */
    val eventForImageUse= SingleLiveData<ImageUsageEvent>()
    /**
     * Posted only when saveWallpaper finds that the permission must be granted from the system
     * settings instead of a runtime prompt.
     */
    val eventForPermissionFragment= SingleLiveData<ImageUsageEvent>()

    /**
     * Set true by saveWallpaper and false by setAsWallpaper; the download callback does not
     * consult it and dispatches on lastInvokeType instead.
     */
    var saveImageToGalerryOperation:Boolean=false

    //last operation
    var lastInvokeType: Companion.UseImageInvokeType? = Companion.UseImageInvokeType.None

    //last search term and clicked wallpaper id
    var lastSearchTerm:String=""

    /**
     * Together with lastSearchTerm, stores the inputs of the latest refreshSearchList call.
     */
    var lastClickedWallaperID:String=""

    //search operation
    var searchLiveData= MutableLiveData<List<WallpaperFullData>>()

    init {
        // Timber.tag sets a one-time tag that is consumed by the next log call made on the same
        // thread.
        Timber.tag("testsavingbmp")
    }

    //target location for images saved to the gallery
    var directory: String = Environment.DIRECTORY_PICTURES + File.separator + EntryData.folder_name_for_saved_wallpapers

    /**
     * Insert target for gallery saves on Android Q and later; below Q, directory is resolved as a
     * public external directory instead.
     */
    var mediaContentUri=MediaStore.Images.Media.EXTERNAL_CONTENT_URI

    /**
     * Must run before any other member is used, because every dependency is lateinit and throws if
     * read unset. The Volley queue is made by the first call and stopped when the view model is
     * cleared.
     */
    fun initDependencies(
        wR: WallpapersRepository
        ,iH: InAppHelper, pM: PermissionsManager,
        aEH: AppEventsHelper, ctx: Context){
        this.wallpapersRepository=wR
        this.inAppHelper=iH
        this.permissionsManager=pM
        this.appEventsHelper=aEH
        this.context=ctx
        // Repeat calls replace the dependencies but reuse the first queue, so
        // Volley.newRequestQueue, which starts its worker threads, runs once per view model.
        if (!::requestQueue.isInitialized) requestQueue = Volley.newRequestQueue(context)
    }

    override fun onCleared() {
        // The isInitialized check keeps clearing from throwing
        // UninitializedPropertyAccessException when initDependencies never ran.
        if (::requestQueue.isInitialized) requestQueue.stop()
    }

    fun getWallpapersByCategoryId(categoryId:String): LiveData<List<WallpaperFullData>> {
        return wallpapersRepository.getAllWallpapersById(categoryId)
    }

    fun getFavorites(): LiveData<List<WallpaperFullData>> {
        return wallpapersRepository.getFavorites()
    }

    suspend fun getWallpaperById(id:String): Wallpaper {
        return wallpapersRepository.getSingleWallpaperById(id)
    }

    suspend fun getCategoryByCategoryId(categoryId:String,appLocalization:String): WallpaperFullCategoryData {
        return wallpapersRepository.getCategoryById(categoryId,appLocalization)
    }

    /**
     * Moves the clicked wallpaper to the front of the search results. Example: results [A, B, C]
     * with wallpaperId equal to B's id gives [B, A, C]. If the id is absent, the order is
     * unchanged. Duplicates of the clicked id collapse to one entry, because removeAll drops all
     * of them and only the first match is re-added. postValue lets this run off the main thread.
     */
    suspend fun refreshSearchList(searchTerm:String,wallpaperId:String){
        //save last search terms
        lastSearchTerm=searchTerm
        lastClickedWallaperID=wallpaperId
        var searchList=wallpapersRepository.searchWallpapers(searchTerm)
        //work on search list in mutable state to move the clicked image to the front
        var searchListMutable=searchList.toMutableList()
        //condition that will filter all search list to first bring out image we want to open
        val refreshSearchListPredicate:(wallpaper: WallpaperFullData) -> Boolean = {wallpaper: WallpaperFullData -> wallpaper.wallpaper.id==wallpaperId}
        var wallpaperClicked=searchListMutable.find { refreshSearchListPredicate(it) }
        searchListMutable.removeAll(refreshSearchListPredicate)
        wallpaperClicked?.let { searchListMutable.add(0,it) }
        searchList=searchListMutable.toList()
        //post resulting search list
        searchLiveData.postValue(searchList)
    }

    /**
     * If storage permission is missing, it either posts ActivatePermissionsFragment or requests
     * the permission, then stops. onPermissionResult re-enters here once the permission is granted
     * and lastInvokeType is Save. currentViewPagerItem must hold a WallpaperFullData or the cast
     * throws. A null full_image_url starts no download and posts no event.
     */
    fun saveWallpaper(activity: Activity,fragment: Fragment?=null){
        //check if runtime permissions are granted
        saveImageToGalerryOperation=true
        if(!permissionsManager.isExternalStoragePermissionGranted(activity)){
            if(permissionsManager.shouldGoToSettingsBeFired(PermissionsManager.sPERMISSIONS_WRITE_EXTERNAL_STORAGE_CONST,activity)){
                eventForPermissionFragment.postValue(ImageUsageEvent.ActivatePermissionsFragment())
            } else {
                permissionsManager.requestPermission(activity, PermissionsManager.sPERMISSIONS_WRITE_EXTERNAL_STORAGE_CONST,fragment)
            }
            return
        }
        //proceed operation only if permission are granted
        (currentViewPagerItem as WallpaperFullData).wallpaper.full_image_url?.let { CacheImageWithVolley(it) }
    }

    /**
     * Downloads without any storage permission check, because UseImage writes only to the app's
     * private files directory. What happens with the bitmap still depends on lastInvokeType.
     */
    fun setAsWallpaper(){
        saveImageToGalerryOperation=false
        (currentViewPagerItem as WallpaperFullData).wallpaper.full_image_url?.let {
            CacheImageWithVolley(
                it
            )
        }
    }

    fun viewPagerItemClicked(){
        eventForImageUse.postValue(ImageUsageEvent.UseImageFromPagerAdapter())
    }

    fun changeFavoritesState(){
        // The item is read before launching, so a pager swipe during the coroutine does not change
        // which wallpaper is toggled.
        val data = currentViewPagerItem as WallpaperFullData
        viewModelScope.launch {
            changeFavoritesStateCoroutine(data,this@SingleWallpaperViewModel)
        }
    }

    private fun CacheImageWithVolley(image_url: String) {
        // The loader event carries lastInvokeType so the UI can tell which operation is loading.
        eventForLoader.postValue(ImageUsageEvent.ActivateLoader(true,lastInvokeType))
        val request = BitmapCacheRequest(
            image_url,
            Response.Listener<Bitmap> { bitmap ->
                bitmapForUsage = bitmap
                // A zero-delay postDelayed on a Looper-less Handler queues on the calling thread's
                // looper (Volley delivers on the main thread), so the loader-off event is posted
                // only after the when-branch below has finished.
                Handler().postDelayed({eventForLoader.postValue(ImageUsageEvent.ActivateLoader(false))},0)
                // SetAsWallPaper and Share both go through UseImage, which branches on
                // lastInvokeType again. None or null only keeps the bitmap.
                when(lastInvokeType){
                    Companion.UseImageInvokeType.SetAsWallPaper->{
                        UseImage()
                    }
                    Companion.UseImageInvokeType.Share->{
                        UseImage()
                    }
                    Companion.UseImageInvokeType.Save->{
                        SaveImageToGallery()
                    }
                    else->{}
                }
            },
            Response.ErrorListener { error ->
                eventForImageUse.postValue(ImageUsageEvent.GettingImageErrorEvent())
                Handler().postDelayed({eventForLoader.postValue(ImageUsageEvent.ActivateLoader(false))}, 0)
            })
        requestQueue.add(request)
    }

    /**
     * Writes bitmapForUsage as a timestamped JPEG into a private temp folder and wraps it in a
     * FileProvider content Uri. Share then posts an ACTION_SEND intent, and SetAsWallPaper
     * continues to the cropper chain below. Any other type returns after writing. If writing
     * fails, it returns without posting any event. A null bitmap skips compression, leaving an
     * empty file.
     */
    fun UseImage() {
        val uri: Uri
        try {
            //get temp folder path
            var path=context.filesDir.absolutePath+File.separator+"temp_image_folder"
            val appDir: File = File(path)
            appDir.mkdirs()
            //clean working temp folder
            try {
                // Assigning the platform-typed result to a non-null Array makes a null listing
                // throw; the catch below then skips the cleanup without aborting the write.
                val list: Array<String> = appDir.list()
                for (fileName in list) {
                    // Emptying the folder first means at most the newest image, plus any file that
                    // failed to delete, stays in private storage.
                    try {
                        val file = File(appDir, fileName)
                        file.delete()
                    } catch (e: Exception) {
                    }
                }
            } catch (e: Exception) {
            }
            //text to date format
            val dateFormatter: java.text.DateFormat = SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.ENGLISH)
            val nowtime = Date()
            //file name with format
            val jpgfilename: String = dateFormatter.format(nowtime) + ".jpg"
            val jpgfile = File(appDir, jpgfilename)
            val jpgfileout = FileOutputStream(jpgfile)
            //save and compress bitmap to jpeg
            bitmapForUsage?.compress(Bitmap.CompressFormat.JPEG, 100, jpgfileout)
            jpgfileout.flush()
            jpgfileout.close()
            //uri content path
            uri=FileProvider.getUriForFile(context, com.landetor.classes.BuildConfig.fileProvider, jpgfile)
            if(lastInvokeType!= Companion.UseImageInvokeType.SetAsWallPaper) {
                if(lastInvokeType== Companion.UseImageInvokeType.Share) {
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    shareIntent.type = "image/jpg"
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
                    eventForImageUse.postValue(ImageUsageEvent.UseImageIntentEvent(shareIntent,ACTIVITY_SHARE_WALLPAPER))
                }
                return
            }
        }catch (e:Exception){
            return
        }
        //open crop view of the system wallpaper manager
        try {
            // First of three attempts: the system crop-and-set intent. If it throws,
            // failWithDefaultCropperIntentFix tries a crop action pinned to one package. If that
            // throws too, an ACTION_ATTACH_DATA chooser is used. All three post
            // ACTIVITY_SET_WALLPAPER, and if the last attempt also fails nothing is posted.
            val passedIntentToActivityForResult =
                WallpaperManager.getInstance(context).getCropAndSetWallpaperIntent(uri)
            //grant permissions to read uri
            var resInfoList: List<ResolveInfo> =
                context.packageManager.queryIntentActivities(passedIntentToActivityForResult, PackageManager.MATCH_DEFAULT_ONLY)
            // Read and write access is granted to every package able to handle the intent, since
            // the content Uri is private to this app.
            for (resolveInfo in resInfoList) {
                val packageName: String = resolveInfo.activityInfo.packageName
                context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            eventForImageUse.postValue(ImageUsageEvent.UseImageIntentEvent(passedIntentToActivityForResult,ACTIVITY_SET_WALLPAPER))
        } catch (e: Exception) {
            try {
                failWithDefaultCropperIntentFix(uri)
            } catch (e2: Exception) {
                //fall back to attach data chooser
                try {
                    val intent = Intent(Intent.ACTION_ATTACH_DATA)
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    intent.setDataAndType(uri, "image/jpeg")
                    intent.putExtra("mimeType", "image/jpeg")
                    for (resolveInfo in context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
                        val packageName = resolveInfo.activityInfo.packageName
                        context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                    // A chooser lets the user pick any app that accepts image/jpeg data, such as a
                    // launcher or gallery set-as handler.
                    eventForImageUse.postValue(ImageUsageEvent.UseImageIntentEvent(Intent.createChooser(intent,""),ACTIVITY_SET_WALLPAPER))
                } catch (e3: Exception) {
                }
            }
        }
    }

    /**
     * Resolves the crop action to the first matching activity, grants it access, and pins the
     * intent to that package. It throws when no activity matches, which sends UseImage on to the
     * chooser.
     */
    private fun failWithDefaultCropperIntentFix(standardUriScheme: Uri) {
        var pkg: String? = null
        val passedIntentToActivityForResult = Intent("android.service.wallpaper.CROP_AND_SET_WALLPAPER")
        passedIntentToActivityForResult.setDataAndType(standardUriScheme, "image/*")
        for (resolveInfo in context.packageManager.queryIntentActivities(passedIntentToActivityForResult, PackageManager.MATCH_DEFAULT_ONLY)) {
            // getting first package from resolveInfo list
            pkg = resolveInfo.activityInfo.packageName
            context.grantUriPermission(pkg, standardUriScheme, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            break
        }
        if (pkg == null) throw Exception("Cropper not found")
        passedIntentToActivityForResult.setPackage(pkg)
        eventForImageUse.postValue(ImageUsageEvent.UseImageIntentEvent(passedIntentToActivityForResult,ACTIVITY_SET_WALLPAPER))
    }

    /**
     * Compresses at quality 100, then flushes and closes the stream; any exception yields false,
     * which callers treat as a failed write.
     */
    fun WriteBitmapToStream(bitmap: Bitmap, outStream: FileOutputStream): Boolean{
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream)
            outStream.flush()
            outStream.close()
        } catch (e: Exception) {
            return false
        }
        return true
    }

    /**
     * On Q and later, it inserts a MediaStore row under directory and streams the JPEG into it.
     * After a successful write, IS_PENDING is set to false. On any write failure the row is
     * deleted and null is returned. A null insert also returns null. Below Q, it writes straight
     * into the public directory and returns a file Uri. Any exception ends in null.
     */
    private fun saveImageToStorage(
        bitmap: Bitmap,
        context: Context,
        fileOutputName: String): Uri? {
        Timber.i("saveImageToStorage fired")
        try {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val contentValues = ContentValues()
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileOutputName)
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, directory)
                var uri: Uri? = context.contentResolver.insert(mediaContentUri, contentValues)
                if (uri != null) {
                    try {
                        // If the resolver hands back a stream that is not a FileOutputStream, the
                        // cast throws and the catch deletes the inserted row.
                        val outStream = context.contentResolver.openOutputStream(uri) as FileOutputStream
                        if(WriteBitmapToStream(bitmap,outStream)) {
                            //trigger call only after bitmap has been written by FileOutputStream.close()
                            contentValues.put(MediaStore.Images.Media.IS_PENDING, false)
                            context.contentResolver.update(uri, contentValues, null, null)
                        }
                        else {
                            context.contentResolver.delete(uri, null, null)
                            return null
                        }
                    } catch (e: Exception) {
                        context.contentResolver.delete(uri, null, null)
                        return null
                    }
                }
                return uri
            } else {
                var imagesDir = Environment.getExternalStoragePublicDirectory(directory).absolutePath
                var file = File(imagesDir)
                // mkdir creates only the last path level; if the parent is absent,
                // FileOutputStream throws and the outer catch returns null.
                file.mkdir()
                var image = File(file, fileOutputName)
                if(WriteBitmapToStream(bitmap,FileOutputStream(image)))
                    return Uri.fromFile(image)
                else
                    return null
            }
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Requires a downloaded bitmap; with none, the !! throws and the catch posts a failed-save
     * event. On success it posts the success event through the handler and asks the media scanner
     * to index the new item.
     */
    fun SaveImageToGallery() {
        //creating file name with format
        //text to date format
        try{
            val dateFormatter: java.text.DateFormat = SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.ENGLISH)
            val nowtime = Date()
            //file name with date
            val jpgfilename: String = dateFormatter.format(nowtime) + ".jpg"
            var uri=saveImageToStorage(bitmapForUsage!!,context,jpgfilename)
            uri?.let {
                Handler().postDelayed({eventForImageUse.postValue(ImageUsageEvent.GallerySaveNotificationEvent(true))},0)
                galleryAddPic(it)
            }?:run{
                eventForImageUse.postValue(ImageUsageEvent.GallerySaveNotificationEvent(false))
            }
        }catch (e:Exception){
            eventForImageUse.postValue(ImageUsageEvent.GallerySaveNotificationEvent(false))
        }
    }

    private fun galleryAddPic(contentUri: Uri) {
        // The broadcast asks the media scanner to index the saved image so gallery apps list it.
        val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        mediaScanIntent.data = contentUri
        context.sendBroadcast(mediaScanIntent)
    }

    fun markSettingsDialogRequired(requestCode:Int){
        permissionsManager.markSettingsDialogRequired(requestCode)
    }

    /**
     * Only a pending Save is resumed, and only once permission is now granted; a denied request
     * ends here with no event.
     */
    fun onPermissionResult(activity: Activity,fragment:Fragment?){
        if(lastInvokeType== Companion.UseImageInvokeType.Save && permissionsManager.isExternalStoragePermissionGranted(activity)) {
            saveWallpaper(activity,fragment)
        }
    }

    fun IscategoryLocked(categoryId: String): LiveData<Boolean> {
        return wallpapersRepository.isCategoryLocked(categoryId)
    }

    fun isUserPremium(): LiveData<Boolean> {
        return inAppHelper.isUserPremium()
    }

    fun getCategoryLockType(categoryId:String): LiveData<Int> {
        return wallpapersRepository.getCategoryLockType(categoryId)
    }

    fun OpenGoPremiumDialog(frag:Fragment,categoryName:String,categoryImage:String,wallpapersNumber:String){
        // The dialog is shown on the fragment's child fragment manager, so it is tied to that
        // fragment's lifecycle.
        var dialog=DialogGoPremium()
        val args=Bundle()
        args.putString("categoryName",categoryName)
        args.putString("categoryImage",categoryImage)
        args.putString("itemNum",wallpapersNumber)
        dialog.arguments=args
        dialog.show(frag.childFragmentManager, BaseDialogClass.Companion.DialogTags.GoPremium.toString())
    }

    fun updateCategoryLockState(categoryId: String, lockState:Boolean){
        // Runs in viewModelScope, so the update is cancelled if the view model is cleared before
        // it completes.
        viewModelScope.launch {
            wallpapersRepository.updateCategoryLockState(categoryId, lockState)
        }
    }

    companion object {
        /**
         * Request codes attached to posted intent events: 5000 for every cropper and chooser
         * route, 5001 for sharing.
         */
        val ACTIVITY_SET_WALLPAPER=5000
        val ACTIVITY_SHARE_WALLPAPER=5001

        //type of the operation performed with the current image
        enum class UseImageInvokeType{SetAsWallPaper, Save, Share, None}
    }
}
