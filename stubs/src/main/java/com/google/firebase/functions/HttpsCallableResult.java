// Stand-in for Cloud Functions for Firebase (not served): see HttpsCallableReference and README.
package com.google.firebase.functions;

/** What a callable function returned. */
public final class HttpsCallableResult {
    private final Object data;

    HttpsCallableResult(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
