/*
 * Models a sound download as one of four singleton states, compared by identity.
 */
package com.landetor.core.download

/**
 * Progress of a download by DownloadManager.
 */
sealed class DownloadSoundState {
    /**
     * Idle answers false to all three checks below.
     */
    object DownloadIdleState : DownloadSoundState()
    object DownloadStared : DownloadSoundState()
    object DownloadFinished : DownloadSoundState()
    object DownloadFailed : DownloadSoundState()

    fun isDownloadStarted() = this == DownloadStared

    fun isDownloadFinished() = this == DownloadFinished

    fun isDownloadFailed() = this == DownloadFailed
}
