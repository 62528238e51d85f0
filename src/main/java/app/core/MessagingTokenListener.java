/*
 * Listener on messaging results whose behavior is chosen by mode. Mode 0 receives a TokenRefresher
 * and starts an immediate refresh when the check on the messaging instance passes, the refresher's
 * source holds a token and no refresh is already pending. Any other mode receives a MessageResult,
 * exports delivery metrics for its intent and then calls e() on the messaging instance; a null
 * result is ignored.
 */
package app.core;

import com.google.firebase.messaging.FirebaseMessaging;

public final class MessagingTokenListener implements OnResultListener {
    public final int mode;
    public final FirebaseMessaging messaging;

    public MessagingTokenListener(FirebaseMessaging firebaseMessaging, int mode) {
        this.mode = mode;
        this.messaging = firebaseMessaging;
    }

    @Override
    public final void onResult(Object obj) {
        switch (mode) {
            case 0:
                FirebaseMessaging firebaseMessaging = this.messaging;
                TokenRefresher tokenRefresher = (TokenRefresher) obj;
                if (firebaseMessaging.f.h() && tokenRefresher.source.getToken() != null) {
                    boolean z = false;
                    // The pending flag is read under the refresher's own monitor so the read sees
                    // updates made by code synchronizing on it; the schedule call itself happens
                    // outside that lock.
                    synchronized (tokenRefresher) {
                        if (tokenRefresher.pending) {
                            z = true;
                        }
                    }
                    if (!z) {
                        // A delay of 0 asks for the refresh to start without waiting.
                        tokenRefresher.scheduleRefresh(0L);
                    }
                }
                break;
            default:
                MessageResult messageResult = (MessageResult) obj;
                PendingStatusBuffer pendingStatusBuffer = FirebaseMessaging.m;
                FirebaseMessaging firebaseMessaging2 = this.messaging;
                firebaseMessaging2.getClass();
                if (messageResult != null) {
                    DeviceSender.exportDeliveryMetrics(messageResult.intent);
                    firebaseMessaging2.e();
                    break;
                }
                break;
        }
    }
}
