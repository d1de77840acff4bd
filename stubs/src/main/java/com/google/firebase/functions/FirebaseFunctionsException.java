// Stand-in for Cloud Functions for Firebase (not served): see HttpsCallableReference and README.
package com.google.firebase.functions;

/** A failed call: its code and the details the function sent (none here). */
public final class FirebaseFunctionsException extends Exception {
    public enum Code {
        UNAVAILABLE
    }

    private final Code code;
    private final Object details;

    FirebaseFunctionsException(String message, Code code, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }

    public Code getCode() {
        return code;
    }

    public Object getDetails() {
        return details;
    }
}
