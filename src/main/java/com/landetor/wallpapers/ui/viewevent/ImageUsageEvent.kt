package com.landetor.wallpapers.ui.viewevent

import android.content.Intent
import com.landetor.wallpapers.ui.viewmodels.SingleWallpaperViewModel

/**
 * What SingleWallpaperViewModel asks its screen to do with the current wallpaper image.
 */
sealed class ImageUsageEvent {
    /** The page itself was tapped: set the wallpaper. */
    class UseImageFromPagerAdapter : ImageUsageEvent()

    /** Start the intent (the wallpaper cropper, a share or a chooser) for a result. */
    class UseImageIntentEvent(val intent: Intent, val requestCode: Int) : ImageUsageEvent()

    /** The image was saved to the gallery, or saving failed. */
    class GallerySaveNotificationEvent(val success: Boolean) : ImageUsageEvent()

    /** Shows or hides the progress of the action of usageType. */
    class ActivateLoader(
        val activate: Boolean,
        val usageType: SingleWallpaperViewModel.Companion.UseImageInvokeType? = SingleWallpaperViewModel.Companion.UseImageInvokeType.None
    ) : ImageUsageEvent()

    /** The image could not be fetched. */
    class GettingImageErrorEvent : ImageUsageEvent()

    /** The storage permission has to be granted on the permissions screen. */
    class ActivatePermissionsFragment : ImageUsageEvent()
}
