package com.landetor.core.firebase.json.dataclasses

/** The fixed ad at the bottom of the screens: a native ad or a banner, nativeFirst choosing. */
data class AdsOnBottomScreenConfiguration(
    val isEnabled: Boolean,
    val nativeFirst: Boolean,
    val adIDS: AdsOnBottomScreenIds
)

data class AdsOnBottomScreenIds(val native: String, val banner: String)
