package com.landetor.core.utils

import android.os.Handler
import android.os.Looper

/**
 * Counts whole seconds on the main thread, from 1 up to [durationMillis], calling onTick for each.
 */
abstract class CountUpTimer(private val durationMillis: Long) {
    private val handler = Handler(Looper.getMainLooper())
    private var second = 0

    private val tick = object : Runnable {
        override fun run() {
            second++
            onTick(second)
            if (second * 1000L < durationMillis) handler.postDelayed(this, 1000)
        }
    }

    abstract fun onTick(second: Int)

    fun start() {
        handler.removeCallbacks(tick)
        handler.postDelayed(tick, 1000)
    }

    fun cancel() {
        handler.removeCallbacks(tick)
    }

    /** Stops the count and sets it back to zero. */
    fun resetTimer() {
        cancel()
        second = 0
    }
}
