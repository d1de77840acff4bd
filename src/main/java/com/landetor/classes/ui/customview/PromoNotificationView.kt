/*
 * Declares a FrameLayout whose only content is nine @Inject lateinit fields.
 * PromoNotificationView_MembersInjector sets them by name, and reading any field before then
 * throws UninitializedPropertyAccessException.
 */
package com.landetor.classes.ui.customview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.landetor.core.ads.video.RewordedVideoHelper
import com.landetor.core.database.callscreen.repository.CallScreenRepository
import com.landetor.core.database.livewallpapers.repository.LiveWallpaperRepository
import com.landetor.core.database.ringtones.repository.RingtonesRepository
import com.landetor.core.database.wallpapers.repository.WallpapersRepository
import com.landetor.core.events.AppEventsHelper
import com.landetor.core.firebase.RemoteConfigHelper
import com.landetor.core.inapp.billing.InAppHelper
import com.landetor.core.utils.Utils
import javax.inject.Inject

/**
 * The in-app promo notification view, as far as the app's component names it: the fields it
 * injects. No screen of this app shows it.
 */
class PromoNotificationView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * A lateinit property exposes its backing field with the property's visibility, so the Java
     * injector can assign it directly. Making these fields private would break that. If a null is
     * written from Java, later reads throw as if the field were never set.
     */
    @Inject lateinit var remoteConfigHelper: RemoteConfigHelper
    @Inject lateinit var inAppHelper: InAppHelper
    @Inject lateinit var ringtonesRepository: RingtonesRepository
    @Inject lateinit var wallpapersRepository: WallpapersRepository
    @Inject lateinit var callScreenRepository: CallScreenRepository
    @Inject lateinit var liveWallpapersRepository: LiveWallpaperRepository
    @Inject lateinit var rewardedVideoHelper: RewordedVideoHelper
    @Inject lateinit var appEventsHelper: AppEventsHelper
    @Inject lateinit var utils: Utils
}
