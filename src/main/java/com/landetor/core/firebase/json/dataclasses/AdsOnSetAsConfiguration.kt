package com.landetor.core.firebase.json.dataclasses

/** The ads shown after a ringtone or wallpaper is set: an interstitial, else a bottom native. */
data class AdsOnSetAsConfiguration(val adIDS: AdsOnSetAsIds)

data class AdsOnSetAsIds(val native: String, val interstitial: String)
