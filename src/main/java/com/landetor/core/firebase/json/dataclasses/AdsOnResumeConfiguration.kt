package com.landetor.core.firebase.json.dataclasses

/** The app open ad shown when the app comes back to the foreground. */
data class AdsOnResumeConfiguration(val adIDS: AdsOnResumeIds)

data class AdsOnResumeIds(val appOpen: String)
