package com.landetor.core.firebase.json.dataclasses

/** The rewarded video that unlocks a category. */
data class AdsOnCategoryUnlockConfiguration(val adIDS: AdsOnCategoryUnlockIds)

data class AdsOnCategoryUnlockIds(val rewarded_ringtones: String)
