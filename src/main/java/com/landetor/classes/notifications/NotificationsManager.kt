package com.landetor.classes.notifications

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.SystemClock
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.landetor.classes.MainActivity
import com.landetor.classes.R
import com.landetor.classes.di.DynamicModuleDependencies
import com.landetor.core.ads.ltv.AdsRevenueHelper
import com.landetor.core.database.ringtones.repository.RingtonesRepository
import com.landetor.core.events.AppEventsHelper
import com.landetor.core.usersettings.UserSettings
import com.landetor.core.utils.LastActiveModule
import dagger.hilt.EntryPoints

/**
 * The app's notifications: the channel, the "resume listening" notification that a non-premium
 * user gets when leaving the app while background music plays, and the LTV event scheduled after the remote config fetch.
 */
class NotificationsManager(
    val context: Context,
    val ringtonesRepository: RingtonesRepository,
    val userSettings: UserSettings
) {
    private val notificationManager = NotificationManagerCompat.from(context)

    fun createNotificationChanel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(CHANNEL_ID, context.getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_LOW)
            context.getSystemService(NotificationManager::class.java).createNotificationChannel(channel)
        }
    }

    /**
     * Posts the resume notification for [songName], its progress from [position] and [duration]
     * (ms) when both are known; a tap brings the app back. Nothing is posted while the user has
     * switched notifications off in the settings.
     */
    fun showNonPremiumMusicUser(module: LastActiveModule, songName: String?, imageUrl: String?, position: Long?, duration: Long?) {
        if (!userSettings.areNotificationsOn()) return
        val openApp = Intent(context, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(songName ?: context.getString(R.string.app_name))
            .setContentText(context.getString(R.string.notification_resume_listening))
            .setContentIntent(PendingIntent.getActivity(context, 0, openApp, PENDING_INTENT_FLAGS))
            .setAutoCancel(true)
        if (position != null && duration != null && duration > 0) {
            builder.setProgress(duration.toInt(), position.coerceIn(0, duration).toInt(), false)
        }
        notificationManager.notify(NON_PREMIUM_MUSIC_NOTIFICATION_ID, builder.build())
    }

    fun cancelAllNonPremiumMusicUserNotification() {
        notificationManager.cancel(NON_PREMIUM_MUSIC_NOTIFICATION_ID)
    }

    /** Has LtvEventReceiver log the LTV event [hours] from now. */
    fun scheduleSendingFirebaseLTVEventReceiver(hours: Int) {
        val send = PendingIntent.getBroadcast(context, 0, Intent(context, LtvEventReceiver::class.java), PENDING_INTENT_FLAGS)
        context.getSystemService(AlarmManager::class.java)
            .set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + hours * 3_600_000L, send)
    }

    companion object {
        const val CHANNEL_ID = "background_music"
        const val NON_PREMIUM_MUSIC_NOTIFICATION_ID = 65127
        private val PENDING_INTENT_FLAGS = PendingIntent.FLAG_UPDATE_CURRENT or
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0)
    }
}

/** Logs the LTV event, the ad revenue of this user so far, when NotificationsManager's alarm goes off. */
class LtvEventReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val dependencies = EntryPoints.get(context.applicationContext, DynamicModuleDependencies::class.java)
        val revenueMicros = dependencies.sharedPrefsManager().sharedPreferences.getLong(AdsRevenueHelper.TOTAL_REVENUE_KEY, 0)
        dependencies.appEventsHelper().logEvent(listOf(AppEventsHelper.AnalyticsType.Firebase), true, "ltv_adrevenue_roas",
            AppEventsHelper.ParameterObject("value_micros", revenueMicros))
    }
}
