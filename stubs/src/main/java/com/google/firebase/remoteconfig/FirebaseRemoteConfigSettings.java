// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig), not served by the
// registry. Its settings: the stand-in fetches from a local file at once, so the minimum fetch
// interval has nothing to throttle and the settings change nothing. See FirebaseRemoteConfig.
package com.google.firebase.remoteconfig;

public final class FirebaseRemoteConfigSettings {
    private FirebaseRemoteConfigSettings() {
    }

    public static final class Builder {
        private long minimumFetchIntervalInSeconds;

        public long getMinimumFetchIntervalInSeconds() {
            return minimumFetchIntervalInSeconds;
        }

        public void setMinimumFetchIntervalInSeconds(long seconds) {
            minimumFetchIntervalInSeconds = seconds;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
