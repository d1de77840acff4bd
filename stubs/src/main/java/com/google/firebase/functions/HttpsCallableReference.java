// Stand-in for Cloud Functions for Firebase (com.google.firebase.functions), not served by the
// registry; the functions' server can't be had, so every call fails as unavailable. See README.
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** A callable function by name. */
public final class HttpsCallableReference {
    private final String name;

    HttpsCallableReference(String name) {
        this.name = name;
    }

    /** Fails at once with UNAVAILABLE: no functions server can be reached. */
    public Task<HttpsCallableResult> call(Object data) {
        return Tasks.forException(new FirebaseFunctionsException(
                "Function " + name + " is unavailable: no functions server",
                FirebaseFunctionsException.Code.UNAVAILABLE, null));
    }
}
