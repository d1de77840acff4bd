package com.landetor.core.firebase.json.dataclasses

/** The ids of the categories locked for non-premium users. */
data class PremiumCats(val premiumCatIDS: List<String?>)
