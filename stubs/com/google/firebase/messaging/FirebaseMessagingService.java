// Stand-in for the push library's service (not rebuilt): an intent with action
// com.google.firebase.MESSAGING_EVENT reaches onNewToken(token) when it carries a "token" extra,
// else onMessageReceived(message) with the intent's string extras as the message data.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public class FirebaseMessagingService extends Service {
    public static final String ACTION = "com.google.firebase.MESSAGING_EVENT";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION.equals(intent.getAction())) {
            Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
            if (extras.containsKey("token")) {
                onNewToken(extras.getString("token"));
            } else {
                Map<String, String> data = new HashMap<>();
                for (String key : extras.keySet()) {
                    if (extras.get(key) instanceof String) {
                        // Keeps every string extra; the real data drops keys like "from" and
                        // "google." ones.
                        data.put(key, extras.getString(key));
                    }
                }
                onMessageReceived(new RemoteMessage(data));
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }
}
