package com.landetor.core.entrydata

/**
 * Fixed data the app starts with.
 */
object EntryData {
    /** Folder under Pictures where saved wallpapers go. */
    const val folder_name_for_saved_wallpapers = "Ringtones"
}
