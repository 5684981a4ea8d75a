// Stand-in for Firebase Messaging's RemoteMessage: a push message holding its data payload.
package com.google.firebase.messaging;

import java.util.Map;

public final class RemoteMessage {
    final Map<String, String> data;

    RemoteMessage(Map<String, String> data) {
        this.data = data;
    }

    /** The key/value pairs of the data payload. */
    public Map<String, String> getData() {
        return data;
    }
}
