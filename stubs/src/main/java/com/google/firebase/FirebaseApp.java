// Stand-in for Firebase (com.google.firebase), whose config, functions and ktx libraries the
// registry does not serve. The default app: there is no Firebase project to connect to, so it
// holds nothing. See README, "Stand-ins".
package com.google.firebase;

import android.content.Context;

public final class FirebaseApp {
    private static FirebaseApp defaultApp;

    private FirebaseApp() {
    }

    /** Makes the default app on the first call; later calls return it. */
    public static synchronized FirebaseApp initializeApp(Context context) {
        if (defaultApp == null) {
            defaultApp = new FirebaseApp();
        }
        return defaultApp;
    }
}
