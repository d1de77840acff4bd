package com.landetor.core.ui.model.classicalmusic.data

/**
 * A song as the background player lists it.
 */
data class SongItem(
    val id: String,
    val name: String,
    val compositor: String,
    val song_url: String,
    val image_url: String
)
