package com.landetor.testing

import androidx.lifecycle.LiveData
import org.robolectric.shadows.ShadowLooper

/**
 * Observes the LiveData from now on; the returned function lets Room's background work and the
 * main looper settle, then gives the latest value.
 */
fun <T> LiveData<T>.observed(): () -> T? {
    var latest: T? = null
    observeForever { latest = it }
    return {
        repeat(30) { Thread.sleep(10); ShadowLooper.idleMainLooper() }
        latest
    }
}
