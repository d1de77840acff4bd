package com.landetor.core.utils

/**
 * The app's sections; the last one used is opened on the next start.
 */
enum class LastActiveModule {
    RINGTONE_MODULE,
    WALLPAPER_MODULE,
    CALL_SCREEN_MODULE,
    LIVE_WALLPAPER_MODULE,
    WHATS_APP_STICKERS,
    UNIT_CONVERTER_MODULE,
    CLASSICAL_MUSIC
}
