package com.landetor.core.download

/**
 * What a downloaded sound is used for.
 */
enum class SetAsType {
    NONE,
    RINGTONE,
    CONTACT,
    ALARM,
    NOTIFICATION,
    DOWNLOAD
}
