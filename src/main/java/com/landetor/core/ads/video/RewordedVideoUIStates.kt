package com.landetor.core.ads.video

/** The states of the rewarded video, as RewordedVideoHelper.videoAdState reports them. */
enum class RewordedVideoUIStates {
    Loading,
    Loaded,
    FailedToLoad,
    /** The video was watched: the reward is earned. */
    Reworded,
    /** The video was closed, or could not be shown, without the reward. */
    Closed
}
