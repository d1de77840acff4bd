package com.landetor.core.firebase.json.dataclasses

/** The ads shown when the app starts: the entry interstitial, or the full-screen native. */
data class AdsOnStartConfiguration(val isEnabled: Boolean, val adIDS: AdsOnStartIds)

data class AdsOnStartIds(val native: String, val interstitial: String)
