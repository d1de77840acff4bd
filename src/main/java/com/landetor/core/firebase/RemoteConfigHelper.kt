/*
 * Loads Firebase Remote Config values for the app and hands them out as typed, cached results.
 * initRemoteConfig clears the per-value caches, applies the fetch interval and registers defaults
 * taken from rcParameters. Only after that does it call startFRCFetchTask, which runs
 * fetchAndActivate and posts true to fetchFinished once the fetch completes, whether it succeeded
 * or failed. Each value getter reads the default FirebaseRemoteConfig instance on its first call,
 * converts or parses the raw value, and stores the result in its fetched field. The JSON and enum
 * getters also fall back to the parameter's default when the remote value can't be used. Those
 * fields stay fixed until initRemoteConfig clears them, so a value read before the fetch activates
 * keeps that earlier value for the rest of the cycle.
 */
package com.landetor.core.firebase

import android.app.Activity
import android.content.Context
import com.landetor.common.ui.livedata.SingleLiveData
import com.landetor.core.BuildConfig
import com.landetor.core.ads.AdsManager
import com.landetor.core.firebase.json.dataclasses.AdsListConfiguration
import com.landetor.core.firebase.json.dataclasses.AdsOnBottomScreenConfiguration
import com.landetor.core.firebase.json.dataclasses.AdsOnCategoryUnlockConfiguration
import com.landetor.core.firebase.json.dataclasses.AdsOnResumeConfiguration
import com.landetor.core.firebase.json.dataclasses.AdsOnSetAsConfiguration
import com.landetor.core.firebase.json.dataclasses.AdsOnStartConfiguration
import com.landetor.core.firebase.json.dataclasses.FeaturedCats
import com.landetor.core.firebase.json.dataclasses.PremiumCats
import com.landetor.core.firebase.json.dataclasses.PromoNotifPeriodsConfiguration
import com.landetor.core.firebase.json.dataclasses.PromoPeriod
import com.google.android.gms.tasks.Task
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * Hilt provides one shared instance, so every caller sees the same cached values and the same
 * fetchFinished object.
 */
@Singleton
class RemoteConfigHelper @Inject constructor(
    @ApplicationContext context: Context
) {

    /**
     * Holds each parameter's key and default value; the defaults map, the getters and the JSON
     * fallbacks all read from it, so a key or default changed there changes all three.
     */
    private val rcParameters: RCParametars
    /**
     * Assigned only in initRemoteConfig; calling startFRCFetchTask before that throws
     * UninitializedPropertyAccessException because this lateinit field is still unset.
     */
    private lateinit var remoteConfig: FirebaseRemoteConfig
    /**
     * Receives true from the fetch completion listener on both the success and the failure branch,
     * so observers learn that the fetch has ended, not that it succeeded.
     */
    private val fetchFinished = SingleLiveData<Boolean>()

    /**
     * Per-value caches: null means not read yet in this cycle. The matching getter fills the field
     * on its first call and returns it unchanged after that. resetAllFetchedValuesForRemote clears
     * them again.
     */
    private var fetchedForceUpdateVerNumber: Int? = null
    private var fetchedPromoNotifPeriodsConfiguration: PromoNotifPeriodsConfiguration? = null
    private var fetchedPurchaseOfferDialog: Boolean? = null
    private var fetchedInAppType: InAppType? = null
    private var fetchedSubsMonthlyLayerType: SubscriptionLayerType? = null
    private var fetchedSubsYearlyLayerType: SubscriptionLayerType? = null
    private var fetchedShowWhiteScreenOnStart: Boolean? = null
    private var fetchedPermissionCallScreenVariantValue: Int? = null
    private var fetchedMaxCacheValue: Int? = null
    private var fetchedRewardedVideoDesignBtn: Int? = null
    private var fetchedInAppDesign: Int? = null
    private var fetchedInAppNotificationDesign: Int? = null
    private var fetchedSectionChooserColors: Int? = null
    private var fetchedAdsOnStartConfiguration: AdsOnStartConfiguration? = null
    private var fetchedAdsOnSetAsConfiguration: AdsOnSetAsConfiguration? = null
    private var fetchedAdsOnBottomScreenConfiguration: AdsOnBottomScreenConfiguration? = null
    private var fetchedAdsOnResumeConfiguration: AdsOnResumeConfiguration? = null
    private var fetchedAdsOnCategoryUnlockConfiguration: AdsOnCategoryUnlockConfiguration? = null
    private var fetchedAdsCategoryListConfiguration: AdsListConfiguration? = null
    private var fetchedAdsRingtonesListConfiguration: AdsListConfiguration? = null
    private var fetchedAdsWallpaperListListConfiguration: AdsListConfiguration? = null
    private var fetchedAdsWallpaperViewSliderListConfiguration: AdsListConfiguration? = null
    private var fetchedAdsLiveWallpaperListListConfiguration: AdsListConfiguration? = null
    private var fetchedAdsLiveWallpaperViewSliderListConfiguration: AdsListConfiguration? = null
    private var fetchedAdsCallScreensListListConfiguration: AdsListConfiguration? = null
    private var fetchedAdsCallScreensViewSliderListConfiguration: AdsListConfiguration? = null
    private var fetchedAdsStickerListListConfiguration: AdsListConfiguration? = null
    private var fetchedAdsUnitConverterListListConfiguration: AdsListConfiguration? = null
    private var fetchedAdsClassicalMusicListListConfiguration: AdsListConfiguration? = null
    private var fetchedPremiumCats: PremiumCats? = null
    private var fetchedFeaturedCats: FeaturedCats? = null
    private var fetchedUnlockWithChoice: Boolean? = null
    private var fetchedTimeForSendingLtvOverallEvent: Int? = null

    /**
     * Only builds the parameter table; no Remote Config work happens until initRemoteConfig is
     * called.
     */
    init {      Timber.tag(this::class.java.name).v("RemoteConfigHelper init")
        rcParameters = RCParametars(context)

    }


    /**
     * The caches are cleared first, so getters called after this point re-read values instead of
     * returning ones from before re-initialisation. Later steps run in sequence through task
     * listeners: settings, then defaults, then the fetch.
     */
    fun initRemoteConfig(activity: Activity){
        Timber.v("initRemoteConfig")
        resetAllFetchedValuesForRemote()
        // Firebase.remoteConfig is the same default instance that the getters reach through
        // FirebaseRemoteConfig.getInstance(), so settings and defaults set here apply to their
        // reads too.
        remoteConfig = Firebase.remoteConfig
        val configSettings = remoteConfigSettings {
            if (BuildConfig.DEBUG)
                // Debug builds may refetch every 10 seconds. Release builds use 60 * 60 = 3600
                // seconds, so a fetch within an hour of the last successful one is served from the
                // cached config.
                minimumFetchIntervalInSeconds = 10L
            else
                minimumFetchIntervalInSeconds = 60 * 60
        }

        // The defaults are registered inside this completion listener, so they are applied only
        // after the settings call has finished, whether it succeeded or not.
        val task = remoteConfig.setConfigSettingsAsync(configSettings)
        task.addOnCompleteListener {

            // set default values, then start the fetch
            val defaultValues = mutableMapOf<String, Any>()
            // Boolean defaults go through toString().toBoolean(), which gives true only for the
            // text "true" in any letter case; any other text becomes false.
            defaultValues[rcParameters.show_white_screen_on_start_RParametar.parametarKey] = rcParameters.show_white_screen_on_start_RParametar.defaultValue.toString().toBoolean()
            // Numeric defaults are stored as Long because the getters read them with getLong. A
            // default whose text is not a whole number makes toLong() throw NumberFormatException
            // here, which stops the listener before setDefaultsAsync and the fetch are reached.
            defaultValues[rcParameters.call_scr_permission_variant_RParametar.parametarKey] = rcParameters.call_scr_permission_variant_RParametar.defaultValue.toString().toLong()
            defaultValues[rcParameters.max_cache_value_RParametar.parametarKey] = rcParameters.max_cache_value_RParametar.defaultValue.toString().toLong()
            defaultValues[rcParameters.inapp_notificaiton_design_RParametar.parametarKey] = rcParameters.inapp_notificaiton_design_RParametar.defaultValue.toString().toLong()
            defaultValues[rcParameters.force_update_ver_number_RParametar.parametarKey] = rcParameters.force_update_ver_number_RParametar.defaultValue.toString().toLong()
            // JSON-valued parameters are registered as raw strings. Their getters parse them with
            // Gson and re-parse the same default text when the remote JSON is unusable.
            defaultValues[rcParameters.promo_notif_periods_RParametar.parametarKey] = rcParameters.promo_notif_periods_RParametar.defaultValue.toString()
            defaultValues[rcParameters.purchase_offer_dialog_RParametar.parametarKey] = rcParameters.purchase_offer_dialog_RParametar.defaultValue.toString().toBoolean()
            defaultValues[rcParameters.inapp_screen_design_RParametar.parametarKey] = rcParameters.inapp_screen_design_RParametar.defaultValue.toString().toLong()
            defaultValues[rcParameters.reward_video_button_design_RParametar.parametarKey] = rcParameters.reward_video_button_design_RParametar.defaultValue.toString().toLong()
            defaultValues[rcParameters.ads_onStart_RParametar.parametarKey] = rcParameters.ads_onStart_RParametar.defaultValue.toString()
            defaultValues[rcParameters.ads_onSetAs_RParametar.parametarKey] = rcParameters.ads_onSetAs_RParametar.defaultValue.toString()
            defaultValues[rcParameters.ads_onBottomScreen_RParametar.parametarKey] = rcParameters.ads_onBottomScreen_RParametar.defaultValue.toString()
            defaultValues[rcParameters.ads_onResume_RParametar.parametarKey] = rcParameters.ads_onResume_RParametar.defaultValue.toString()
            defaultValues[rcParameters.ads_onCategoryUnlock_RParametar.parametarKey] = rcParameters.ads_onCategoryUnlock_RParametar.defaultValue.toString()
            defaultValues[rcParameters.ads_CategoryList_RParametar.parametarKey] = rcParameters.ads_CategoryList_RParametar.defaultValue.toString()
            defaultValues[rcParameters.ads_RingtoneList_RParametar.parametarKey] = rcParameters.ads_RingtoneList_RParametar.defaultValue.toString()
            defaultValues[rcParameters.ads_WallpaperList_RParametar.parametarKey] = rcParameters.ads_WallpaperList_RParametar.defaultValue.toString()
            defaultValues[rcParameters.ads_WallpaperViewSlider_RParametar.parametarKey] = rcParameters.ads_WallpaperViewSlider_RParametar.defaultValue.toString()
            defaultValues[rcParameters.ads_LiveWallpaperList_RParametar.parametarKey] = rcParameters.ads_LiveWallpaperList_RParametar.defaultValue.toString()
            defaultValues[rcParameters.ads_LiveWallpaperViewSlider_RParametar.parametarKey] = rcParameters.ads_LiveWallpaperViewSlider_RParametar.defaultValue.toString()
            defaultValues[rcParameters.ads_CallScreensList_RParametar.parametarKey] = rcParameters.ads_CallScreensList_RParametar.defaultValue.toString()
            defaultValues[rcParameters.ads_CallScreensViewSlider_RParametar.parametarKey] = rcParameters.ads_CallScreensViewSlider_RParametar.defaultValue.toString()
            defaultValues[rcParameters.ads_UnitConverterList_RParametar.parametarKey] = rcParameters.ads_UnitConverterList_RParametar.defaultValue.toString()
            defaultValues[rcParameters.ads_ClassicalMusicList_RParametar.parametarKey] = rcParameters.ads_ClassicalMusicList_RParametar.defaultValue.toString()
            defaultValues[rcParameters.ads_StickerList_RParametar.parametarKey] = rcParameters.ads_StickerList_RParametar.defaultValue.toString()
            defaultValues[rcParameters.premium_cats_RParametar.parametarKey] = rcParameters.premium_cats_RParametar.defaultValue.toString()
            defaultValues[rcParameters.featured_cats_RParametar.parametarKey] = rcParameters.featured_cats_RParametar.defaultValue.toString()
            defaultValues[rcParameters.in_app_type_RParametar.parametarKey] = rcParameters.in_app_type_RParametar.defaultValue.toString().toLong()
            defaultValues[rcParameters.subs_montly_layer_RParametar.parametarKey] = rcParameters.subs_montly_layer_RParametar.defaultValue.toString().toLong()
            defaultValues[rcParameters.subs_yearly_layer_RParametar.parametarKey] = rcParameters.subs_yearly_layer_RParametar.defaultValue.toString().toLong()
            defaultValues[rcParameters.time_for_ltv_adrevenue_roas_event_RParametar.parametarKey] = rcParameters.time_for_ltv_adrevenue_roas_event_RParametar.defaultValue.toString().toLong()
            defaultValues[rcParameters.section_chooser_colors_RParametar.parametarKey] = rcParameters.section_chooser_colors_RParametar.defaultValue.toString().toLong()
            defaultValues[rcParameters.unlock_cat_with_choice_RParametar.parametarKey] = rcParameters.unlock_cat_with_choice_RParametar.defaultValue.toString().toBoolean()

            // The fetch starts only after the defaults are in place, so a getter called while the
            // fetch is running, or after it fails, reads these defaults instead of the library's
            // static values.
            remoteConfig.setDefaultsAsync(defaultValues).addOnCompleteListener{
                startFRCFetchTask() }
        }

    }

    /**
     * Clears every fetched cache so the next getter call reads the config again. fetchFinished and
     * remoteConfig are not touched here.
     */
    private fun resetAllFetchedValuesForRemote(){
        fetchedForceUpdateVerNumber = null
        fetchedPurchaseOfferDialog = null
        fetchedInAppType = null
        fetchedSubsMonthlyLayerType = null
        fetchedSubsYearlyLayerType = null
        fetchedRewardedVideoDesignBtn = null
        fetchedInAppDesign = null
        fetchedInAppNotificationDesign = null
        fetchedAdsOnStartConfiguration = null
        fetchedAdsOnSetAsConfiguration = null
        fetchedAdsOnBottomScreenConfiguration = null

        fetchedAdsOnResumeConfiguration = null
        fetchedAdsOnCategoryUnlockConfiguration = null

        fetchedAdsCategoryListConfiguration = null
        fetchedAdsRingtonesListConfiguration = null
        fetchedAdsWallpaperListListConfiguration = null
        fetchedAdsWallpaperViewSliderListConfiguration = null
        fetchedAdsLiveWallpaperListListConfiguration = null
        fetchedAdsLiveWallpaperViewSliderListConfiguration = null
        fetchedAdsCallScreensListListConfiguration = null
        fetchedAdsCallScreensViewSliderListConfiguration = null

        fetchedPremiumCats = null
        fetchedFeaturedCats = null
        fetchedPromoNotifPeriodsConfiguration = null

        fetchedUnlockWithChoice = null
        fetchedTimeForSendingLtvOverallEvent = null

        fetchedSectionChooserColors = null
        fetchedMaxCacheValue = null
        fetchedPermissionCallScreenVariantValue = null

        fetchedAdsUnitConverterListListConfiguration = null
        fetchedAdsClassicalMusicListListConfiguration = null
        fetchedAdsStickerListListConfiguration = null
        fetchedShowWhiteScreenOnStart = null
    }


    /**
     * ||||||||||||||||||||||||||||||| RC PARAMETAR GETTERS ||||||||||||||||||||||||||||||||
     */

    /**
     * Force update ver numbers
     */
    fun getForceUpdateVerNumber(): Int {
        // Cache hit: a second call returns the stored Int without reading Remote Config again.
        fetchedForceUpdateVerNumber?.let { return it }
        // getLong is narrowed with toInt(), which keeps only the low 32 bits; a remote value of
        // 4294967297 would become 1.
        fetchedForceUpdateVerNumber = FirebaseRemoteConfig.getInstance().getLong(rcParameters.force_update_ver_number_RParametar.parametarKey).toInt()
        return fetchedForceUpdateVerNumber!!
    }

    /**
     * Get promo_notifs_periods
     */

    fun getPromoNotifPeriodsConfiguration(): PromoNotifPeriodsConfiguration {
        fetchedPromoNotifPeriodsConfiguration?.let { return it }

        // The raw JSON comes from the default instance, so it reflects whatever config is active
        // at the moment of this first call.
        val json =
            FirebaseRemoteConfig.getInstance().getString(rcParameters.promo_notif_periods_RParametar.parametarKey)
        // The TypeToken keeps the generic List<PromoPeriod?> type at runtime, so Gson builds
        // PromoPeriod objects instead of generic maps.
        val type = object : TypeToken<List<PromoPeriod?>?>() {}.type
        var list: List<PromoPeriod?>? = null
        try {
            list = Gson().fromJson<List<PromoPeriod?>?>(json, type)
        } catch (e: Exception) {

            // A parse error is only logged; list stays null and the default below takes over.
            Timber.i("testing---> rc $e")
        }
        if (list == null) {
            // The default JSON is parsed without a try block, so malformed default text throws out
            // of this getter.
            list = Gson().fromJson(rcParameters.promo_notif_periods_RParametar.defaultValue.toString(), type)
        }

        // If both the remote JSON and the default give a null list, the !! throws
        // NullPointerException and nothing is cached.
        val configuration = PromoNotifPeriodsConfiguration(list!!)
        fetchedPromoNotifPeriodsConfiguration = configuration
        return configuration
    }

    fun getPurchaseOfferDialog(): Boolean {
        fetchedPurchaseOfferDialog?.let { return it }
        // getBoolean returns the registered default when the key has no fetched value, so no extra
        // fallback is needed here.
        fetchedPurchaseOfferDialog = FirebaseRemoteConfig.getInstance().getBoolean(rcParameters.purchase_offer_dialog_RParametar.parametarKey)
        return fetchedPurchaseOfferDialog!!
    }

    fun getInAppType(): InAppType {
        fetchedInAppType?.let { return it }
        // The Long is narrowed to Int before the enum lookup, so a value outside the Int range
        // wraps around first.
        val intValue = FirebaseRemoteConfig.getInstance().getLong(rcParameters.in_app_type_RParametar.parametarKey)
        fetchedInAppType = try {
            // intValue uses first{}, which throws NoSuchElementException for a number with no
            // matching constant. For example, a remote value of 5 is caught and becomes null.
            InAppType.intValue(intValue.toInt())
        } catch (e: Exception) {
            null
        }
        // set default value
        if (fetchedInAppType == null) {
            // The default is converted and looked up outside any try block, so a default that
            // isn't a valid InAppType number throws from this getter.
            fetchedInAppType = InAppType.intValue(rcParameters.in_app_type_RParametar.defaultValue.toString().toInt())
        }
        return fetchedInAppType!!
    }

    fun getSubsMonthlyLayer(): SubscriptionLayerType{
        fetchedSubsMonthlyLayerType?.let { return it }
        val intValue = FirebaseRemoteConfig.getInstance().getLong(rcParameters.subs_montly_layer_RParametar.parametarKey)
        fetchedSubsMonthlyLayerType = try {
            // An unmatched number such as 7 makes value() throw; the catch turns that into null so
            // the default layer is used instead.
            SubscriptionLayerType.value(intValue.toInt())
        } catch (e: Exception) {
            null
        }
        // set default value
        if (fetchedSubsMonthlyLayerType == null) {
            // As with the remote value, the default must be one of 1, 2 or 3, or value() throws
            // here.
            fetchedSubsMonthlyLayerType = SubscriptionLayerType.value(rcParameters.subs_montly_layer_RParametar.defaultValue.toString().toInt())
        }
        return fetchedSubsMonthlyLayerType!!
    }

    fun getSubsYearlyLayer(): SubscriptionLayerType{
        fetchedSubsYearlyLayerType?.let { return it }
        // Same flow as getSubsMonthlyLayer but keyed on the yearly parameter and stored in its own
        // cache field.
        val intValue = FirebaseRemoteConfig.getInstance().getLong(rcParameters.subs_yearly_layer_RParametar.parametarKey)
        fetchedSubsYearlyLayerType = try {
            SubscriptionLayerType.value(intValue.toInt())
        } catch (e: Exception) {
            null
        }
        // set default value
        if (fetchedSubsYearlyLayerType == null) {
            fetchedSubsYearlyLayerType = SubscriptionLayerType.value(rcParameters.subs_yearly_layer_RParametar.defaultValue.toString().toInt())
        }
        return fetchedSubsYearlyLayerType!!
    }

    fun isWhiteScreenOnStartNeedToShow(): Boolean {
        fetchedShowWhiteScreenOnStart?.let { return it }
        // Read once per cycle; later calls return the cached Boolean even if a newer config has
        // since been activated.
        fetchedShowWhiteScreenOnStart = FirebaseRemoteConfig.getInstance().getBoolean(rcParameters.show_white_screen_on_start_RParametar.parametarKey)
        return fetchedShowWhiteScreenOnStart!!
    }

    fun getPermissionCallScreenVariantValue(): Int {
        fetchedPermissionCallScreenVariantValue?.let { return it }
        // Read through getLong and narrowed with toInt(), like the other integer getters.
        fetchedPermissionCallScreenVariantValue = FirebaseRemoteConfig.getInstance()
            .getLong(rcParameters.call_scr_permission_variant_RParametar.parametarKey).toInt()
        return fetchedPermissionCallScreenVariantValue!!
    }

    fun getMaxCacheValue(): Int {
        fetchedMaxCacheValue?.let { return it }
        // Cached after the first read, so a changed remote value only takes effect after
        // initRemoteConfig clears the cache and the getter runs again.
        fetchedMaxCacheValue = FirebaseRemoteConfig.getInstance().getLong(rcParameters.max_cache_value_RParametar.parametarKey).toInt()
        return fetchedMaxCacheValue!!
    }

    fun getRewardedVideoDesignBtn(): Int {
        fetchedRewardedVideoDesignBtn?.let { return it }
        // Reads the stored variant number as is; the number is not checked against any range.
        fetchedRewardedVideoDesignBtn = FirebaseRemoteConfig.getInstance()
            .getLong(rcParameters.reward_video_button_design_RParametar.parametarKey).toInt()
        return fetchedRewardedVideoDesignBtn!!
    }

    fun getInAppDesign(): Int {
        fetchedInAppDesign?.let { return it }
        // As with the other integer getters, toInt() truncates a value outside the Int range.
        fetchedInAppDesign = FirebaseRemoteConfig.getInstance()
            .getLong(rcParameters.inapp_screen_design_RParametar.parametarKey).toInt()
        return fetchedInAppDesign!!
    }

    fun getInAppNotificationDesign(): Int {
        fetchedInAppNotificationDesign?.let { return it }
        // This log runs only on a cache miss, so it always prints null; the second log shows the
        // value just read.
        Timber.v("getInAppNotificationDesign fetchedInAppNotificationDesign-------> $fetchedInAppNotificationDesign ")
        fetchedInAppNotificationDesign = FirebaseRemoteConfig.getInstance()
            .getLong(rcParameters.inapp_notificaiton_design_RParametar.parametarKey).toInt()
        Timber.v("getInAppNotificationDesign fetchedInAppNotificationDesign--> $fetchedInAppNotificationDesign ")
        return fetchedInAppNotificationDesign!!
    }
    fun getSectionChooserColors(): Int {
        fetchedSectionChooserColors?.let { return it }
        Timber.v("getSectionChooserColors fetchedSectionChooserDesign-------> $fetchedSectionChooserColors ")
        // Read through getLong and narrowed to Int like the other integer getters; only the first
        // read is logged.
        fetchedSectionChooserColors = FirebaseRemoteConfig.getInstance()
            .getLong(rcParameters.section_chooser_colors_RParametar.parametarKey).toInt()
        return fetchedSectionChooserColors!!
    }

    fun getUnlockWithChoice(): Boolean {
        fetchedUnlockWithChoice?.let { return it }
        // getBoolean gives the registered default if the remote key is missing or can't be read as
        // a Boolean.
        fetchedUnlockWithChoice = FirebaseRemoteConfig.getInstance().getBoolean(rcParameters.unlock_cat_with_choice_RParametar.parametarKey)
        return fetchedUnlockWithChoice!!
    }

    fun getTimeForSendingLtvOverallEvent(): Int {
        fetchedTimeForSendingLtvOverallEvent?.let { return it }
        // The integer is passed on as read; no unit conversion is applied here.
        fetchedTimeForSendingLtvOverallEvent = FirebaseRemoteConfig.getInstance().getLong(rcParameters.time_for_ltv_adrevenue_roas_event_RParametar.parametarKey).toInt()
        return fetchedTimeForSendingLtvOverallEvent!!
    }


    fun getAdsOnStartConfiguration(): AdsOnStartConfiguration {
        fetchedAdsOnStartConfiguration?.let { return it }

        // Unlike the list getters, this one parses inline because it checks its own set of
        // required ad ids.
        val json =
            FirebaseRemoteConfig.getInstance().getString(rcParameters.ads_onStart_RParametar.parametarKey)
        var configuration: AdsOnStartConfiguration? = null
        try {
            // Gson fills fields reflectively and can leave them null even where the Kotlin type is
            // non-null, so the check below is the only guard on required ids.
            configuration = Gson().fromJson<AdsOnStartConfiguration>(json, AdsOnStartConfiguration::class.java)
            // Missing native or interstitial ids raise an exception that the catch turns into the
            // default. Any other error in parsing or checking does the same, such as a null result
            // or a missing adIDS object.
            if ((configuration.adIDS.native == null) || (configuration.adIDS.interstitial == null)) throw Exception("Ad ids must not be null")
        } catch (e: Exception) {
            Timber.i("testing---> rc $e")
            configuration = null
        }
        if (configuration == null) {
            // The default JSON is not validated the way the remote JSON is, so missing ids in the
            // default pass through.
            configuration = Gson().fromJson(
                rcParameters.ads_onStart_RParametar.defaultValue.toString(),
                AdsOnStartConfiguration::class.java
            )
        }
        fetchedAdsOnStartConfiguration = configuration
        // The !! throws NullPointerException when the default JSON also parses to null;
        // fetchedAdsOnStartConfiguration is then left null, so the next call tries again.
        return configuration!!
    }

    fun getAdsOnSetAsConfiguration(): AdsOnSetAsConfiguration {
        fetchedAdsOnSetAsConfiguration?.let { return it }

        val json =
            FirebaseRemoteConfig.getInstance().getString(rcParameters.ads_onSetAs_RParametar.parametarKey)
        var configuration: AdsOnSetAsConfiguration? = null
        try {
            configuration = Gson().fromJson<AdsOnSetAsConfiguration>(json, AdsOnSetAsConfiguration::class.java)
            // Requires the same native and interstitial ids as the onStart configuration.
            if ((configuration.adIDS.native == null) || (configuration.adIDS.interstitial == null)) throw Exception("Ad ids must not be null")
        } catch (e: Exception) {
            Timber.i("testing---> rc $e")
            configuration = null
        }
        if (configuration == null) {
            configuration = Gson().fromJson(
                rcParameters.ads_onSetAs_RParametar.defaultValue.toString(),
                AdsOnSetAsConfiguration::class.java
            )
        }
        fetchedAdsOnSetAsConfiguration = configuration
        return configuration!!
    }

    fun getAdsOnBottomScreenConfiguration(): AdsOnBottomScreenConfiguration {
        fetchedAdsOnBottomScreenConfiguration?.let { return it }

        val json =
            FirebaseRemoteConfig.getInstance().getString(rcParameters.ads_onBottomScreen_RParametar.parametarKey)
        var configuration: AdsOnBottomScreenConfiguration? = null
        try {
            configuration = Gson().fromJson<AdsOnBottomScreenConfiguration>(json, AdsOnBottomScreenConfiguration::class.java)
            // The bottom-screen configuration requires native and banner ids rather than an
            // interstitial one.
            if ((configuration.adIDS.native == null) || (configuration.adIDS.banner == null)) throw Exception("Ad ids must not be null")
        } catch (e: Exception) {
            Timber.i("testing---> rc $e")
            configuration = null
        }
        if (configuration == null) {
            configuration = Gson().fromJson(
                rcParameters.ads_onBottomScreen_RParametar.defaultValue.toString(),
                AdsOnBottomScreenConfiguration::class.java
            )
        }
        fetchedAdsOnBottomScreenConfiguration = configuration
        return configuration!!
    }

    fun getAdsOnResumeConfiguration(): AdsOnResumeConfiguration {
        fetchedAdsOnResumeConfiguration?.let { return it }

        val json =
            FirebaseRemoteConfig.getInstance().getString(rcParameters.ads_onResume_RParametar.parametarKey)
        var configuration: AdsOnResumeConfiguration? = null
        try {
            configuration = Gson().fromJson<AdsOnResumeConfiguration>(json, AdsOnResumeConfiguration::class.java)
            // Only the appOpen id is required for the resume configuration.
            if ((configuration.adIDS.appOpen == null)) throw Exception("Ad ids must not be null")
        } catch (e: Exception) {
            Timber.i("testing---> rc $e")
            configuration = null
        }
        if (configuration == null) {
            configuration = Gson().fromJson(
                rcParameters.ads_onResume_RParametar.defaultValue.toString(),
                AdsOnResumeConfiguration::class.java
            )
        }
        fetchedAdsOnResumeConfiguration = configuration
        return configuration!!
    }

    fun getAdsOnCategoryUnlockConfiguration(): AdsOnCategoryUnlockConfiguration {
        fetchedAdsOnCategoryUnlockConfiguration?.let { return it }

        val json =
            FirebaseRemoteConfig.getInstance().getString(rcParameters.ads_onCategoryUnlock_RParametar.parametarKey)
        var configuration: AdsOnCategoryUnlockConfiguration? = null
        try {
            configuration = Gson().fromJson<AdsOnCategoryUnlockConfiguration>(json, AdsOnCategoryUnlockConfiguration::class.java)
            // Only the rewarded_ringtones id is required; other fields of adIDS are not checked.
            if ((configuration.adIDS.rewarded_ringtones == null)) throw Exception("Ad ids must not be null")
        } catch (e: Exception) {
            Timber.i("testing---> rc $e")
            configuration = null
        }
        if (configuration == null) {
            configuration = Gson().fromJson(
                rcParameters.ads_onCategoryUnlock_RParametar.defaultValue.toString(),
                AdsOnCategoryUnlockConfiguration::class.java
            )
        }
        fetchedAdsOnCategoryUnlockConfiguration = configuration
        return configuration!!
    }

    fun getAdsCategoryListConfiguration(): AdsListConfiguration {
        fetchedAdsCategoryListConfiguration?.let { return it }

        // All list-style ad configurations share parseAdsListConfig; each getter only adds its own
        // cache field.
        val configuration = parseAdsListConfig(rcParameters.ads_CategoryList_RParametar)

        fetchedAdsCategoryListConfiguration = configuration
        return configuration
    }

    fun getAdsRingtoneListConfiguration(): AdsListConfiguration {
        fetchedAdsRingtonesListConfiguration?.let { return it }

        // Same parse-and-validate path as the category list, keyed on the ringtone parameter.
        val configuration = parseAdsListConfig(rcParameters.ads_RingtoneList_RParametar)

        fetchedAdsRingtonesListConfiguration = configuration
        return configuration
    }

    fun getAdsWallpaperListConfiguration(): AdsListConfiguration {
        fetchedAdsWallpaperListListConfiguration?.let { return it }

        // The field name fetchedAdsWallpaperListListConfiguration is the cache this getter both
        // checks and fills.
        val configuration = parseAdsListConfig(rcParameters.ads_WallpaperList_RParametar)

        fetchedAdsWallpaperListListConfiguration = configuration
        return configuration
    }

    fun getAdsWallpaperViewSliderConfiguration(): AdsListConfiguration {
        fetchedAdsWallpaperViewSliderListConfiguration?.let { return it }

        // Cached separately from the wallpaper list, so the slider and the list can use different
        // remote configurations.
        val configuration = parseAdsListConfig(rcParameters.ads_WallpaperViewSlider_RParametar)

        fetchedAdsWallpaperViewSliderListConfiguration = configuration
        return configuration
    }

    fun getAdsLiveWallpaperListConfiguration(): AdsListConfiguration {
        fetchedAdsLiveWallpaperListListConfiguration?.let { return it }

        // Same shared parser, keyed on the live wallpaper list parameter.
        val configuration = parseAdsListConfig(rcParameters.ads_LiveWallpaperList_RParametar)

        fetchedAdsLiveWallpaperListListConfiguration = configuration
        return configuration
    }

    fun getAdsLiveWallpaperViewSliderConfiguration(): AdsListConfiguration {
        fetchedAdsLiveWallpaperViewSliderListConfiguration?.let { return it }

        // Cached in its own field, independent of the live wallpaper list configuration.
        val configuration = parseAdsListConfig(rcParameters.ads_LiveWallpaperViewSlider_RParametar)

        fetchedAdsLiveWallpaperViewSliderListConfiguration = configuration
        return configuration
    }

    fun getAdsCallScreensListConfiguration(): AdsListConfiguration {
        fetchedAdsCallScreensListListConfiguration?.let { return it }

        // Uses the call screens list parameter; validation is that of parseAdsListConfig.
        val configuration = parseAdsListConfig(rcParameters.ads_CallScreensList_RParametar)

        fetchedAdsCallScreensListListConfiguration = configuration
        return configuration
    }

    fun getAdsCallScreensViewSliderConfiguration(): AdsListConfiguration {
        fetchedAdsCallScreensViewSliderListConfiguration?.let { return it }

        // The slider configuration for call screens is read and cached separately from the call
        // screens list.
        val configuration = parseAdsListConfig(rcParameters.ads_CallScreensViewSlider_RParametar)

        fetchedAdsCallScreensViewSliderListConfiguration = configuration
        return configuration
    }

    fun getAdsStickersListConfiguration(): AdsListConfiguration {
        fetchedAdsStickerListListConfiguration?.let { return it }

        // Reads the sticker list parameter and caches it in
        // fetchedAdsStickerListListConfiguration.
        val configuration = parseAdsListConfig(rcParameters.ads_StickerList_RParametar)

        fetchedAdsStickerListListConfiguration = configuration
        return configuration
    }

    fun getAdsUnitConverterListConfiguration(): AdsListConfiguration {
        fetchedAdsUnitConverterListListConfiguration?.let { return it }

        // Same shared parser for the unit converter list parameter.
        val configuration = parseAdsListConfig(rcParameters.ads_UnitConverterList_RParametar)

        fetchedAdsUnitConverterListListConfiguration = configuration
        return configuration
    }

    fun getAdsClassicalMusicListConfiguration(): AdsListConfiguration {
        fetchedAdsClassicalMusicListListConfiguration?.let { return it }

        // Same shared parser for the classical music list parameter, the last of the list
        // configurations.
        val configuration = parseAdsListConfig(rcParameters.ads_ClassicalMusicList_RParametar)

        fetchedAdsClassicalMusicListListConfiguration = configuration
        return configuration
    }

    /**
     * Parses one list-style ad configuration and checks every entry's adID. When the remote value
     * can't be used it falls back to the parameter's default JSON. It does not cache; the calling
     * getter stores the result.
     */
    private fun parseAdsListConfig(remoteParametar: RCParametars.RemoteParametar): AdsListConfiguration {
        var configuration: AdsListConfiguration? = null

        // Reads the key passed in by the caller, so the same code serves every list-style
        // parameter.
        val json = FirebaseRemoteConfig.getInstance().getString(remoteParametar.parametarKey)
        try {
            // Gson may return null here; the !! on the next line then throws inside the try, and
            // that sends the flow to the fallback.
            configuration = Gson().fromJson<AdsListConfiguration>(json, AdsListConfiguration::class.java)
            // Every entry must carry an adID. An empty adIDS list passes because forEach runs zero
            // times, and a null adIDS throws and falls back.
            configuration!!.adIDS.forEach {
                if (it.adID == null) throw Exception("Ad ids must not be null")
            }
        } catch (e: Exception) {
            Timber.i("testing---> rc $e")
            configuration = null
        }
        if (configuration == null) {
            // The default JSON is neither wrapped in try nor validated, so malformed default text
            // throws out of this method and an entry with a null adID is returned as is.
            configuration = Gson().fromJson(
                remoteParametar.defaultValue.toString(),
                AdsListConfiguration::class.java
            )
        }
        // Throws NullPointerException if the default JSON parses to null.
        return configuration!!
    }

    /**
     * Same parse, fallback and cache flow as the promo periods, but the parsed list is a list of
     * strings.
     */
    fun getPremiumCats(): PremiumCats {
        fetchedPremiumCats?.let { return it }

        val json =
            FirebaseRemoteConfig.getInstance().getString(rcParameters.premium_cats_RParametar.parametarKey)
        // Entries are typed String? because Gson can put null into the list for a JSON null
        // element; PremiumCats receives them as parsed.
        val type = object : TypeToken<List<String?>?>() {}.type
        var list: List<String?>? = null
        try {
            list = Gson().fromJson<List<String?>?>(json, type)
        } catch (e: Exception) {

            Timber.i("testing---> rc $e")
        }
        // A null list from either a parse error or a null JSON result triggers the default.
        if (list == null) {
            list = Gson().fromJson(
                rcParameters.premium_cats_RParametar.defaultValue.toString(),
                type
            )
        }

        // The !! throws if the default also gives null, and then nothing is cached.
        val cats = PremiumCats(list!!)
        fetchedPremiumCats = cats
        return cats
    }

    /**
     * Identical flow to getPremiumCats, applied to the featured categories parameter.
     */
    fun getFeaturedCats(): FeaturedCats {
        fetchedFeaturedCats?.let { return it }

        val json =
            FirebaseRemoteConfig.getInstance().getString(rcParameters.featured_cats_RParametar.parametarKey)
        val type = object : TypeToken<List<String?>?>() {}.type
        var list: List<String?>? = null
        try {
            list = Gson().fromJson<List<String?>?>(json, type)
        } catch (e: Exception) {

            Timber.i("testing---> rc $e")
        }
        // Falls back to the featured categories default when the remote JSON was unusable.
        if (list == null) {
            list = Gson().fromJson(
                rcParameters.featured_cats_RParametar.defaultValue.toString(),
                type
            )
        }

        val cats = FeaturedCats(list!!)
        fetchedFeaturedCats = cats
        return cats
    }

    /**
     * Exposes the same fetchFinished instance on every call, so observers registered before or
     * after the fetch share it.
     */
    fun getFetchFinished(): SingleLiveData<Boolean> {
        return fetchFinished
    }


    /**
     * Needs AdsManager.activity to be non-null; when it is null the fetch does not start and
     * fetchFinished receives nothing. The listener is registered through the Activity overload, so
     * the Tasks API removes it when that activity stops, and a fetch that ends after that posts
     * nothing.
     */
    fun  startFRCFetchTask() {
        // nothing to do without an activity to attach the listeners to
        AdsManager.activity?.let { activity ->
            val task: Task<Boolean> = remoteConfig.fetchAndActivate()
                .addOnCompleteListener(activity) { task ->
                    if (task.isSuccessful) {
                        // task.result reports whether this call activated newly fetched values;
                        // false can also mean the fetched values were already active.
                        val updated = task.result
                        Timber.v("Config params updated: $updated")
                        Timber.v(
                            "Fetch and activate succeeded"
                        )
                    } else {
                        // Fetch failures still reach the post below, so waiting callers are
                        // released even without fresh values.
                        Timber.v("Fetch failed")
                    }
                    // Posted on both branches, after activation on success, so getters that run
                    // after this see the activated config unless their values were already cached.
                    fetchFinished.postValue(true)
                }

            // The failure listener is attached separately and only logs the exception; the
            // completion listener above handles fetchFinished.
            task.addOnFailureListener(AdsManager.activity!!) { exception -> Timber.e("error ${exception.message}")
            }
        }
    }


    /**
     * ||||||||||||||||||||||||||||||| ENUMS FOR RC  ||||||||||||||||||||||||||||||||
     */

    enum class SubscriptionLayerType(val value: Int) {
        /**
         * The numbers are the values expected in the subs_montly_layer and subs_yearly_layer
         * parameters.
         */
        LOW(1), MIDDLE(2), HIGH(3);

        companion object {
            /**
             * Linear search over the constants; first{} throws NoSuchElementException when nothing
             * matches, for example value(4). The getters catch this for remote values but not for
             * defaults.
             */
            fun value(value: Int): SubscriptionLayerType = values().first { it.value == value }
        }
    }

    /**
     * 0 - No IAP
     * 1 - One time payment
     * 2 - Subscription
     */
    enum class InAppType(val value: Int) {
        /**
         * Each constant carries the Int stored in the in_app_type parameter.
         */
        NO_INAPP(0), DURABLE(1), SUBSCRIPTION(2);

        companion object {
            /**
             * Like SubscriptionLayerType.value, an unknown number such as 3 throws
             * NoSuchElementException instead of returning null.
             */
            fun intValue(value: Int): InAppType = values().first { it.value == value }
        }
    }


}
