// Stand-in for the push registration server (not rebuilt): one instance per app, a token made
// for each sender and scope and kept.
package com.google.firebase.iid;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;

    private final Map<String, String> tokens = new HashMap<>();

    public static synchronized FirebaseInstanceId getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public synchronized String getToken(String senderId, String scope) {
        // Local random token; the real one comes from a server.
        return tokens.computeIfAbsent(senderId + "/" + scope, key -> UUID.randomUUID().toString());
    }
}
