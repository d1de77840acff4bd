/*
 * Requests to use the sound at a URL as the ringtone, a contact's ringtone, the alarm or the
 * notification sound. Each case carries only the URL.
 */
package com.landetor.ringtones.ui.viewevent

sealed class SingleRingtoneViewEvent {
    data class SetAsRingtone(val url : String)
        : SingleRingtoneViewEvent()

    data class SetAsContactRingtone(val url : String)
        : SingleRingtoneViewEvent()

    data class SetAsAlarm(val url : String)
        : SingleRingtoneViewEvent()

    data class SetAsNotification(val url : String)
        : SingleRingtoneViewEvent()
}
