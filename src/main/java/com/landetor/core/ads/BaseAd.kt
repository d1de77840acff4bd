package com.landetor.core.ads

import java.util.Date

/**
 * An ad that is loaded once and shown for a while: it expires an hour after it was loaded, when
 * it is to be loaded anew.
 */
abstract class BaseAd {
    private var loadTime = 0L

    fun setLoadTime(time: Long) {
        loadTime = time
    }

    fun isExpired(): Boolean = Date().time - loadTime > EXPIRY_MILLIS

    open fun destroyAd() {
    }

    private companion object {
        const val EXPIRY_MILLIS = 3600000L
    }
}
