// Stand-in for Firebase's FirebaseInstanceId: gives this device's push token, a random id made on
// first use and kept for the life of the process.
package com.google.firebase.iid;

import java.util.UUID;

public final class FirebaseInstanceId {
    static final FirebaseInstanceId instance = new FirebaseInstanceId();

    String token;

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    /** The same token on every call. */
    public synchronized String getToken() {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return token;
    }
}
