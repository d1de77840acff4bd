package com.landetor.core.firebase.json.dataclasses

/** The ids of the featured categories. */
data class FeaturedCats(val featuredCatIDS: List<String?>)
