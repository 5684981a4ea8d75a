// Stand-in for Firebase Messaging's RemoteMessage: a push message holding its data payload.
// Built with new RemoteMessage.Builder(to).addData(key, value).build().
package com.google.firebase.messaging;

import java.util.HashMap;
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

    public static class Builder {
        final Map<String, String> data = new HashMap<>();

        /** to: the addressee's token; not kept, the message being already on this device. */
        public Builder(String to) {
        }

        public Builder addData(String key, String value) {
            data.put(key, value);
            return this;
        }

        public RemoteMessage build() {
            return new RemoteMessage(new HashMap<>(data));
        }
    }
}
