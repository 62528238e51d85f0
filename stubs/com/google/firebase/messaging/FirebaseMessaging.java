/*
 * Stand-in (stubs/): Firebase Messaging's token entry point, as TaskDispatcher's token kind calls it (its store m, its
 * blocking token a()). The served firebase-messaging AAR keeps both private (store, blockingGetToken) and needs Play
 * services libraries that are not served; the tree already stands in for FirebaseMessagingService.
 */
package com.google.firebase.messaging;

import app.core.TokenStore;

import java.io.IOException;

public class FirebaseMessaging {
    public static TokenStore m;

    /** The push token, fetched blocking: there is no push service here. */
    public String a() throws IOException {
        // Always throws; the real blocking fetch returns a registration token.
        throw new IOException("no push service");
    }
}
