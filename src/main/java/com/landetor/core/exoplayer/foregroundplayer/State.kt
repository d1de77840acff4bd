package com.landetor.core.exoplayer.foregroundplayer

/**
 * The loading state of MusicSource.
 */
enum class State {
    STATE_CREATED, STATE_INITIALIZING, STATE_INITIALIZED, STATE_ERROR
}
