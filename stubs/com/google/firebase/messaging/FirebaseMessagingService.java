/*
 * Dispatches each start intent by action to onNewToken or onMessageReceived, then stops itself
 * without being restarted.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import app.core.PushMessage;

/**
 * Stand-in for Firebase Messaging's FirebaseMessagingService (Firebase is not served): the service the
 * system starts with the intent Firebase delivers. A MESSAGING_EVENT intent carries a data message (its
 * extras are the message's bundle) and reaches onMessageReceived; a NEW_TOKEN intent carries the new
 * registration token ("token") and reaches onNewToken. Each delivery is handled on the main thread, then
 * the service stops itself.
 */
public abstract class FirebaseMessagingService extends Service {
    public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

    public void onMessageReceived(PushMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (ACTION_NEW_TOKEN.equals(intent.getAction())) {
                String token = intent.getStringExtra("token");
                if (token != null) {
                    onNewToken(token);
                }
            } else if (ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
                Bundle extras = intent.getExtras();
                // Hands over a PushMessage; the real service passes a RemoteMessage.
                onMessageReceived(new PushMessage(extras != null ? extras : new Bundle()));
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
