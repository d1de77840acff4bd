package com.landetor.core.exoplayer

/**
 * The state of a player as MusicService and VideoService post it to their observers.
 */
enum class ExoPlayerState {
    Idle, Buffering, Ready, Playing, Stop, Ended, Error
}
