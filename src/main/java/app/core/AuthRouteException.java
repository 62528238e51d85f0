/*
 * Wraps an offline auth failure as an IOException that keeps the underlying cause, with kind
 * telling the two cases apart.
 */
package app.core;

import java.io.IOException;

/**
 * An auth request failed because the device is offline, not because of the auth endpoint: kind 1
 * when sending on the chosen route failed that way, kind 3 when route selection found no network.
 * No route is put into cooldown for it.
 */
public final class AuthRouteException extends IOException {
    public final int kind;

    public AuthRouteException(int kind, IOException cause) {
        // Only kind 3 gets the selection message; every other kind, not just 1, gets the request
        // message.
        super(kind == 3 ? "No network for authentication endpoint selection" : "No network for authentication request", cause);
        this.kind = kind;
    }
}
