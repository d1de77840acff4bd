package com.landetor.core.firebase.json.dataclasses

/** The native ads of a list or pager, each at its index among the items. */
data class AdsListConfiguration(val adIDS: List<AdsListItem>)

data class AdsListItem(val adID: String, val position: Int)
