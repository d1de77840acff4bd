package com.landetor.core.events

import android.content.Context
import android.util.Log
import com.landetor.core.sharedprefs.SharedPrefsManager
import com.landetor.core.utils.LastActiveModule
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Analytics events. The analytics services can't be had here, so each event is written with its
 * services and parameters to the log (tag "AppEvents").
 */
@Singleton
class AppEventsHelper @Inject constructor(
    val sharedPrefsManager: SharedPrefsManager,
    @ApplicationContext val context: Context
) {
    enum class AnalyticsType { Firebase, Flurry, AppsFlyer }

    enum class CurrentlyActiveSection { RINGTONES_SECTION }

    class ParameterObject(val name: String, val value: Any?)

    var currentlyActiveSection: CurrentlyActiveSection? = null

    /** Ringtones from outside the catalog's own authors, whose use is logged apart. */
    val listOfExternalRingtonesIDs = mutableSetOf<String>()

    /**
     * Logs [eventName] to [types]. An event flagged [oncePerInstall] is logged only the first time.
     */
    @Synchronized
    fun logEvent(types: List<AnalyticsType>, oncePerInstall: Boolean, eventName: String, vararg params: ParameterObject) {
        val prefs = sharedPrefsManager.sharedPreferences
        if (oncePerInstall) {
            if (prefs.getBoolean(ONCE_PER_INSTALL_KEY + eventName, false)) return
            prefs.edit().putBoolean(ONCE_PER_INSTALL_KEY + eventName, true).apply()
        }
        Log.i(TAG, "$eventName $types ${params.joinToString(", ", "{", "}") { "${it.name}=${it.value}" }}")
    }

    /** The revenue of a paid ad impression, as the ad campaigns need it. */
    fun logeEventWithParametersForFirebaseNeededForCompains(
        valueMicros: String?, currencyCode: String?, precisionType: String?, adUnitId: String?, adapterClassName: String?
    ) = logEvent(
        listOf(AnalyticsType.Firebase), false, "paid_ad_impression",
        ParameterObject("value_micros", valueMicros), ParameterObject("currency", currencyCode),
        ParameterObject("precision", precisionType), ParameterObject("ad_unit_id", adUnitId),
        ParameterObject("adapter", adapterClassName)
    )

    fun logSectionImpression(section: LastActiveModule) =
        logEvent(listOf(AnalyticsType.Firebase), false, "section_impression", ParameterObject("section", section.name))

    fun logCategoryOpened(categoryId: String) =
        logEvent(listOf(AnalyticsType.Firebase), false, "category_opened", ParameterObject("item_id", categoryId))

    fun TestLog(message: String) {
        Log.d(TAG, message)
    }

    companion object {
        private const val TAG = "AppEvents"
        private const val ONCE_PER_INSTALL_KEY = "ONCE_PER_INSTALL_EVENT_"

        /** A tap on one of the app's notifications. */
        fun logNotifEvent(context: Context, eventName: String) {
            Log.i(TAG, "$eventName [Firebase] {package=${context.packageName}}")
        }
    }
}
