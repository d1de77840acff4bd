// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging), which can't be had here:
// there is no messaging server, so the registration token is a random id made once per process.
// See README, "Stand-ins".
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.UUID;

public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private final String token = UUID.randomUUID().toString();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /** The token, as a task already done (its listeners run on the main looper). */
    public Task<String> getToken() {
        return Tasks.forResult(token);
    }
}
