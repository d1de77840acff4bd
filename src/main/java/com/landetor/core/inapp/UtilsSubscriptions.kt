package com.landetor.core.inapp

import com.landetor.core.sharedprefs.SharedPrefsManager
import java.text.DateFormat
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The subscription's state as MainActivity reads it from the preferences (CURRENT_SUBS_STATE_PREFS_KEY,
 * with the subscription's sku under CURRENT_SUBS_ID_PREFS_KEY), whether each state's dialog was
 * shown (each is shown once), and the dates those dialogs need.
 */
@Singleton
class UtilsSubscriptions @Inject constructor(
    val sharedPrefsManager: SharedPrefsManager
) {
    /** The states, by the numbers Google Play's subscription notifications give them. */
    enum class SubscriptionState(val value: Int) {
        SUBSCRIPTION_RECOVERED(1),
        SUBSCRIPTION_CANCELED(3),
        SUBSCRIPTION_ON_HOLD(5),
        SUBSCRIPTION_IN_GRACE_PERIOD(6)
    }

    private val prefs get() = sharedPrefsManager.sharedPreferences

    fun isSubscriptionOnHoldShown() = prefs.getBoolean(ON_HOLD_SHOWN_KEY, false)
    fun setSubscriptionOnHoldDialogShown() = setShown(ON_HOLD_SHOWN_KEY)
    fun isSubscriptionGracePeriodShown() = prefs.getBoolean(GRACE_PERIOD_SHOWN_KEY, false)
    fun setSubscriptionGracePeriodDialogShown() = setShown(GRACE_PERIOD_SHOWN_KEY)
    fun isSubscriptionRecoveresShown() = prefs.getBoolean(RECOVERED_SHOWN_KEY, false)
    fun setSubscriptionRecoveredDialogShown() = setShown(RECOVERED_SHOWN_KEY)
    fun isSubscriptionCancelShown() = prefs.getBoolean(CANCEL_SHOWN_KEY, false)
    fun setSubscriptionCancelDialogShown() = setShown(CANCEL_SHOWN_KEY)

    private fun setShown(key: String) {
        prefs.edit().putBoolean(key, true).apply()
    }

    fun setTimeWhenUserLeaveTheApp() {
        prefs.edit().putLong(TIME_USER_LEFT_KEY, System.currentTimeMillis()).apply()
    }

    /**
     * The recovered dialog waits until the user has been away from the app for a minute, so it
     * does not come up when the app is only recreated (a theme or language change).
     */
    fun isTimeForShowingSubscriptionRecoveredDialog(): Boolean =
        System.currentTimeMillis() - prefs.getLong(TIME_USER_LEFT_KEY, 0) >= MIN_TIME_AWAY_MILLIS

    /** The date the subscription runs to, in the user's format; empty when it isn't known. */
    fun getSubscriptionRenewingDate(subsId: String): String {
        val time = prefs.getLong(RENEWING_DATE_KEY + subsId, 0)
        return if (time == 0L) "" else DateFormat.getDateInstance().format(Date(time))
    }

    /** Records that the subscription will not renew after renewingDate (epoch millis). */
    fun setSubscriptionCanceled(subsId: String, renewingDate: Long) {
        prefs.edit()
            .putString(CURRENT_SUBS_STATE_PREFS_KEY, SubscriptionState.SUBSCRIPTION_CANCELED.value.toString())
            .putString(CURRENT_SUBS_ID_PREFS_KEY, subsId)
            .putLong(RENEWING_DATE_KEY + subsId, renewingDate)
            .apply()
    }

    companion object {
        const val CURRENT_SUBS_STATE_PREFS_KEY = "CURRENT_SUBS_STATE_PREFS_KEY"
        const val CURRENT_SUBS_ID_PREFS_KEY = "CURRENT_SUBS_ID_PREFS_KEY"
        private const val RENEWING_DATE_KEY = "SUBS_RENEWING_DATE_"
        private const val ON_HOLD_SHOWN_KEY = "SUBS_ON_HOLD_DIALOG_SHOWN_KEY"
        private const val GRACE_PERIOD_SHOWN_KEY = "SUBS_GRACE_PERIOD_DIALOG_SHOWN_KEY"
        private const val RECOVERED_SHOWN_KEY = "SUBS_RECOVERED_DIALOG_SHOWN_KEY"
        private const val CANCEL_SHOWN_KEY = "SUBS_CANCEL_DIALOG_SHOWN_KEY"
        private const val TIME_USER_LEFT_KEY = "TIME_USER_LEFT_THE_APP_KEY"
        private const val MIN_TIME_AWAY_MILLIS = 60000L
    }
}
