/*
 * Exercises the single wallpaper pager inside the running app. start launches the app with the
 * offer dialog off, plus any extra remote-config entries. open navigates the activity's nav host
 * to the wallpapers graph with pager arguments, then waits for a new SingleWallpaperFragment with
 * commands shown and the expected lock type. pages and backgrounds condense the adapter list and
 * the three background image names for the assertions. The tests cover ad placement, favorites,
 * set-as through the system cropper, saving to MediaStore, and a video-locked category. The Config
 * line swaps in an empty shadow so the real WallpaperManager runs.
 */
package com.landetor.wallpapers

import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.provider.MediaStore
import android.widget.Button
import android.widget.TextView
import android.view.View
import androidx.core.content.FileProvider
import androidx.navigation.Navigation
import com.landetor.common.ui.constants.CategoryLockTypeEnum
import com.landetor.core.database.wallpapers.entity.Wallpaper
import com.landetor.core.database.wallpapers.entity.WallpaperCategory
import com.landetor.core.database.wallpapers.entity.WallpaperCategoryName
import com.landetor.core.database.wallpapers.relations.WallpaperFullData
import com.landetor.core.entrydata.EntryData
import com.landetor.ringtones.CatalogStub
import com.landetor.ringtones.RingtonesApp
import com.landetor.wallpapers.ui.dialogs.DialogCategoryUnlocked
import com.landetor.wallpapers.ui.dialogs.DialogGoPremium
import com.landetor.wallpapers.ui.fragments.SingleWallpaperFragment
import com.landetor.wallpapers.ui.fragments.SingleWallpaperFragmentArgs
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowToast

/** Job 12: the single wallpaper pager, opened in the app by navigating to it with its arguments. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SingleWallpaperTest.RealWallpaperManager::class])
class SingleWallpaperTest {
    /**
     * A non-empty remoteConfig must begin with a comma, since it is spliced in after the first key
     * inside the braces.
     */
    private fun start(remoteConfig: String = ""): RingtonesApp =
        RingtonesApp("""{"purchase_offer_dialog": false$remoteConfig}""").also { it.passSplash() }

    /**
     * Opens the pager on the wallpaper of category "1" and waits for its page and for the
     * category's lock state and type (the screen holds VIDEO_LOCK until the type arrives).
     */
    private fun RingtonesApp.open(type: Int, wallpaperId: String, lockType: Int = CategoryLockTypeEnum.FREE.value): SingleWallpaperFragment {
        // Remembering the screen beneath lets the wait skip it when it is itself a pager, as when
        // the favorites pager opens over the category one.
        val below = screen()
        Navigation.findNavController(activity, com.landetor.classes.R.id.fragment)
            .navigate(R.id.wallpapersNavGraph, SingleWallpaperFragmentArgs("1", type, wallpaperId, "").toBundle())
        val lockTypeField = SingleWallpaperFragment::class.java.getDeclaredField("lockType").apply { isAccessible = true }
        waitFor("the pager") {
            // showCommands, a true categoryIsLocked and the private lockType equal to the expected
            // value must all hold; reflection reads the field.
            screen().let { it is SingleWallpaperFragment && it !== below && it.viewBinding.showCommands == true &&
                it.categoryIsLocked && lockTypeField.getInt(it) == lockType }
        }
        return screen() as SingleWallpaperFragment
    }

    /**
     * Entries that are not WallpaperFullData are ad pages and map to "ad", e.g. [blue, green, ad,
     * orange].
     */
    private fun SingleWallpaperFragment.pages() =
        imagePagerAdapter.currentList.map { (it as? WallpaperFullData)?.wallpaper?.id ?: "ad" }

    /** The previous, current and next background images' names. */
    private fun SingleWallpaperFragment.backgrounds() = viewBinding.run {
        // Keeps the file name after the last slash, or null where that image is unset.
        listOf(previousImageUrl, currentImageUrl, nextImageUrl).map { it?.substringAfterLast('/') }
    }

    @Test
    fun pagerShowsTheCategoryWithAnAdBetween_backgroundsAndCommandsFollowThePage() {
        // The ad setting is itself a JSON string nested in the config, escaped inside it, and
        // places one ad at position 2 of the slider.
        val app = start(""", "ads_WallpaperViewSlider": "{\"adIDS\":[{\"adID\":\"w\",\"position\":2}]}"""")
        val single = app.open(0, "green")
        val binding = single.viewBinding
        // The ad sits at index 2, after blue and the opened green, and before orange.
        app.waitFor("the ad page") { single.pages() == listOf("blue", "green", "ad", "orange") }
        // Opening green puts the pager on its index, 1.
        assertEquals(1, binding.wallpaperviewpager.currentItem)
        assertEquals("blue.png", single.backgrounds()[0])
        assertEquals("green.png", single.backgrounds()[1])
        app.waitFor("the images") { binding.previousSliderBckgImage.drawable != null && binding.currentSliderBckgImage.drawable != null }

        binding.wallpaperviewpager.currentItem = 2
        // On the ad page the current background is null, while its neighbours are green and
        // orange.
        app.waitFor("the ad's backgrounds") { single.backgrounds() == listOf("green.png", null, "orange.png") }
        // Commands hide on the ad page and come back on the next wallpaper page.
        assertEquals(View.GONE, binding.imagePagerCommands.root.visibility)
        binding.wallpaperviewpager.currentItem = 3
        // The last page has no next, and its previous page, the ad, has no image, so both sides
        // are null.
        app.waitFor("the last page's backgrounds") { single.backgrounds() == listOf(null, "orange.png", null) }
        assertEquals(View.VISIBLE, binding.imagePagerCommands.root.visibility)
        // With no previous image, the previous background view must be cleared rather than keep
        // the old drawable.
        app.waitFor("the image") { binding.currentSliderBckgImage.drawable != null && binding.previousSliderBckgImage.drawable == null }
    }

    @Test
    fun favoriteTogglesAndTheFavoritesPagerLeavesOnceEmptied() {
        val app = start()
        val category = app.open(0, "blue")
        category.viewBinding.imagePagerCommands.favoriteBtn.performClick()
        // Both the binding's favorite flag and the toast text must show the addition.
        app.waitFor("the favorite") { category.viewBinding.isFavWallpaper == true && ShadowToast.getTextOfLatestToast() == "Added to favorites" }

        // The favorites pager, type 1, opens over the category pager and holds only blue.
        val favorites = app.open(1, "blue")
        assertEquals(listOf("blue"), favorites.pages())
        favorites.viewBinding.imagePagerCommands.favoriteBtn.performClick()
        // Removing the only favorite empties that pager, which leaves and reveals the same
        // category pager instance below.
        app.waitFor("the way back") { app.screen() === category }
        // The category pager picks up the removal and clears its own mark.
        app.waitFor("the mark cleared") { category.viewBinding.isFavWallpaper == false }
    }

    /**
     * Robolectric 4.18.1's own shadow of WallpaperManager needs a class that SDK 35 lacks
     * (android.app.wallpaper.WallpaperDescription): this empty one takes its place, so the real
     * WallpaperManager runs.
     */
    @Implements(WallpaperManager::class)
    class RealWallpaperManager

    @Test
    fun setAsWallpaperHandsTheImageToWallpaperManagersCropper() {
        // A system cropper component, registered below with a filter for
        // ACTION_CROP_AND_SET_WALLPAPER on content URIs, lets the crop intent resolve to an
        // activity.
        val cropper = ComponentName("com.android.wallpapercropper", "com.android.wallpapercropper.WallpaperCropActivity")
        shadowOf(RuntimeEnvironment.getApplication().packageManager).run {
            addActivityIfNotPresent(cropper)
            addIntentFilterForActivity(cropper, IntentFilter(WallpaperManager.ACTION_CROP_AND_SET_WALLPAPER).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addDataScheme("content")
            })
        }
        // FileProvider keeps each authority's folders in a static cache, which holds the files
        // folder of the first app this process ran (it runs one app a test).
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        val app = start()
        app.open(0, "orange").viewBinding.imagePagerCommands.setAsBtn.performClick()
        var crop: Intent? = null
        // crop is assigned inside the poll, and peeking leaves the started activity queued.
        app.waitFor("the cropper") { crop = shadowOf(app.activity).peekNextStartedActivityForResult()?.intent; crop != null }
        assertEquals(WallpaperManager.ACTION_CROP_AND_SET_WALLPAPER, crop!!.action)
        // The cropper must be granted read access to the shared URI.
        assertTrue(crop!!.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        // The URI must come from the app's own FileProvider authority.
        assertEquals(com.landetor.classes.BuildConfig.fileProvider, crop!!.data!!.authority)
        // The last path segment names the copy written under filesDir/temp_image_folder, which
        // must hold data.
        assertTrue(File(app.activity.filesDir, "temp_image_folder/" + crop!!.data!!.lastPathSegment).length() > 0)
    }

    @Test
    fun saveWritesTheImageIntoMediaStoreAndSaysSo() {
        val app = start()
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        val saved = File.createTempFile("wallpaper", ".jpg").apply { deleteOnExit() }
        // The test expects this to make the insert return EXTERNAL_CONTENT_URI/1, the URI whose
        // writes go to the temp file on the next line.
        shadowOf(resolver).setNextDatabaseIdForInserts(0)
        // The app's image bytes land in the temp file, so their size can be checked afterwards.
        shadowOf(resolver).registerOutputStreamSupplier(Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/1")) { FileOutputStream(saved) }
        val single = app.open(0, "blue")
        single.viewBinding.imagePagerCommands.saveBtn.performClick()
        app.waitFor("the snackbar") {
            // The snackbar text is searched for only inside snackBarParent.
            app.allViews(single.viewBinding.snackBarParent).any { (it as? TextView)?.text == "Saved to your gallery." }
        }
        // single() also requires that exactly one insert was made.
        val values = shadowOf(resolver).insertStatements.single().contentValues
        // The image must be stored under Pictures in the app's folder for saved wallpapers.
        assertEquals("Pictures/" + EntryData.folder_name_for_saved_wallpapers, values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        assertTrue(saved.length() > 0)
    }

    @Test
    fun aLockedCategoryIsUnlockedByARewardedVideo() {
        val app = start()
        val image = CatalogStub.url + "wallpapers/blue.png"
        // runBlocking makes the catalog swap finish before the pager opens.
        runBlocking {
            app.dependencies().wallpapersRepository().replaceCatalog(
                listOf(WallpaperCategory("1", image, 1, 0, CategoryLockTypeEnum.VIDEO_LOCK.value)),
                listOf(WallpaperCategoryName("1", "en", "Colors")), listOf(Wallpaper("blue", "1", "Blue", image, image)))
        }
        // Here open waits for VIDEO_LOCK instead of the default FREE.
        val single = app.open(0, "blue", CategoryLockTypeEnum.VIDEO_LOCK.value)
        single.viewBinding.imagePagerCommands.setAsBtn.performClick()
        // The first button of the offer leads to the unlocked dialog.
        app.waitForScreen<DialogGoPremium>().requireView().findViewById<Button>(R.id.dialogFirstButton).performClick()
        app.waitForScreen<DialogCategoryUnlocked>()
        app.waitFor("the unlock") { !single.categoryIsLocked }
        single.viewBinding.imagePagerCommands.setAsBtn.performClick()
        // Once unlocked, set-as goes on to prepare the view model's bitmapForUsage.
        app.waitFor("the wallpaper's image") { single.viewModel.bitmapForUsage != null }
    }
}
