/*
 * Holds one RemoteParametar per Remote Config key, each pairing the key string with its default
 * value. The ad defaults are JSON strings built from the companion's ids through string templates.
 * Every list and slider screen shares the same LIST_ADS default.
 */
package com.landetor.core.firebase

import android.content.Context

/**
 * The keys of the Remote Config parameters and their defaults, which RemoteConfigHelper
 * registers and falls back to. Each default has the form its getter parses: "true"/"false",
 * a number, or JSON. The ad ids are the ad network's test ids.
 */
class RCParametars(context: Context) {

    /**
     * defaultValue is typed Any so one class can hold booleans, ints and JSON strings; a reader
     * must convert it to the form its getter expects.
     */
    class RemoteParametar(val parametarKey: String, val defaultValue: Any)

    val show_white_screen_on_start_RParametar = RemoteParametar("show_white_screen_on_start", false)
    val call_scr_permission_variant_RParametar = RemoteParametar("call_scr_permission_variant", 1)
    /** In megabytes. */
    val max_cache_value_RParametar = RemoteParametar("max_cache_value", 100)
    val inapp_notificaiton_design_RParametar = RemoteParametar("inapp_notificaiton_design", 1)
    /** The app's own version code: a higher remote number forces an update. */
    val force_update_ver_number_RParametar = RemoteParametar("force_update_ver_number", 13000)
    val promo_notif_periods_RParametar = RemoteParametar("promo_notif_periods", "[]")
    val purchase_offer_dialog_RParametar = RemoteParametar("purchase_offer_dialog", true)
    val inapp_screen_design_RParametar = RemoteParametar("inapp_screen_design", 1)
    val reward_video_button_design_RParametar = RemoteParametar("reward_video_button_design", 1)

    /**
     * The $NATIVE_ID and $INTERSTITIAL_ID templates expand to the companion constants when the
     * string is built, giving JSON shaped like AdsOnStartConfiguration.
     */
    val ads_onStart_RParametar = RemoteParametar("ads_onStart",
        """{"isEnabled":true,"adIDS":{"native":"$NATIVE_ID","interstitial":"$INTERSTITIAL_ID"}}""")
    /**
     * Has no isEnabled entry, just as AdsOnSetAsConfiguration has no such field.
     */
    val ads_onSetAs_RParametar = RemoteParametar("ads_onSetAs",
        """{"adIDS":{"native":"$NATIVE_ID","interstitial":"$INTERSTITIAL_ID"}}""")
    /**
     * nativeFirst starts false, so by default the banner is preferred over the native ad.
     */
    val ads_onBottomScreen_RParametar = RemoteParametar("ads_onBottomScreen",
        """{"isEnabled":true,"nativeFirst":false,"adIDS":{"native":"$NATIVE_ID","banner":"$BANNER_ID"}}""")
    val ads_onResume_RParametar = RemoteParametar("ads_onResume", """{"adIDS":{"appOpen":"$APP_OPEN_ID"}}""")
    /**
     * The key rewarded_ringtones matches the field name in AdsOnCategoryUnlockIds, so the JSON
     * maps onto it by name.
     */
    val ads_onCategoryUnlock_RParametar = RemoteParametar("ads_onCategoryUnlock",
        """{"adIDS":{"rewarded_ringtones":"$REWARDED_ID"}}""")

    /**
     * This key and every list or slider key below share the one LIST_ADS default, so they start
     * identical and differ only once remote config overrides a key.
     */
    val ads_CategoryList_RParametar = RemoteParametar("ads_CategoryList", LIST_ADS)
    val ads_RingtoneList_RParametar = RemoteParametar("ads_RingtoneList", LIST_ADS)
    val ads_WallpaperList_RParametar = RemoteParametar("ads_WallpaperList", LIST_ADS)
    val ads_WallpaperViewSlider_RParametar = RemoteParametar("ads_WallpaperViewSlider", LIST_ADS)
    val ads_LiveWallpaperList_RParametar = RemoteParametar("ads_LiveWallpaperList", LIST_ADS)
    val ads_LiveWallpaperViewSlider_RParametar = RemoteParametar("ads_LiveWallpaperViewSlider", LIST_ADS)
    val ads_CallScreensList_RParametar = RemoteParametar("ads_CallScreensList", LIST_ADS)
    val ads_CallScreensViewSlider_RParametar = RemoteParametar("ads_CallScreensViewSlider", LIST_ADS)
    val ads_UnitConverterList_RParametar = RemoteParametar("ads_UnitConverterList", LIST_ADS)
    val ads_ClassicalMusicList_RParametar = RemoteParametar("ads_ClassicalMusicList", LIST_ADS)
    val ads_StickerList_RParametar = RemoteParametar("ads_StickerList", LIST_ADS)

    /** JSON arrays of category ids. */
    val premium_cats_RParametar = RemoteParametar("premium_cats", "[]")
    /**
     * Same format as premium_cats; empty by default, so no category is featured until remote
     * config sets one.
     */
    val featured_cats_RParametar = RemoteParametar("featured_cats", "[]")
    /** RemoteConfigHelper.InAppType: 2, subscriptions. */
    val in_app_type_RParametar = RemoteParametar("in_app_type", 2)
    /** RemoteConfigHelper.SubscriptionLayerType: 1, the lowest price layer. */
    val subs_montly_layer_RParametar = RemoteParametar("subs_montly_layer", 1)
    /**
     * Uses the same layer numbering as the monthly layer.
     */
    val subs_yearly_layer_RParametar = RemoteParametar("subs_yearly_layer", 1)
    /** In hours after the fetch. */
    val time_for_ltv_adrevenue_roas_event_RParametar = RemoteParametar("time_for_ltv_adrevenue_roas_event", 24)
    val section_chooser_colors_RParametar = RemoteParametar("section_chooser_colors", 1)
    val unlock_cat_with_choice_RParametar = RemoteParametar("unlock_cat_with_choice", false)

    /**
     * Private, so the ids can be reached only through the templated defaults above.
     */
    private companion object {
        const val NATIVE_ID = "ca-app-pub-3940256099942544/2247696110"
        const val INTERSTITIAL_ID = "ca-app-pub-3940256099942544/1033173712"
        const val BANNER_ID = "ca-app-pub-3940256099942544/6300978111"
        const val APP_OPEN_ID = "ca-app-pub-3940256099942544/3419835294"
        const val REWARDED_ID = "ca-app-pub-3940256099942544/5224354917"
        /** Native ads at the 4th and the 11th row. */
        const val LIST_ADS = """{"adIDS":[{"adID":"$NATIVE_ID","position":3},{"adID":"$NATIVE_ID","position":10}]}"""
    }
}
