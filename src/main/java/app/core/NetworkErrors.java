/*
 * Walks a throwable's cause chain looking for signs that the device itself is offline. offlineCode
 * checks each link's errno first and then its message text. find looks for an AuthRouteException
 * in the chain. isOfflineError is true when either of them finds something.
 */
package app.core;

import android.system.ErrnoException;

/**
 * Tells a failure of the device's own network (no network, network down) from a failure of the
 * endpoint, for the auth route selector and its health probe. Such a failure is no reason to move
 * off a route or to put one into cooldown.
 */
public final class NetworkErrors {
    /** Linux errno values: the network is down, the network is unreachable. */
    private static final int ENETDOWN = 100;
    private static final int ENETUNREACH = 101;

    private NetworkErrors() {
    }

    public static boolean isOfflineError(Throwable error) {
        // True when the chain shows ENETDOWN or ENETUNREACH by errno or by message, or when it
        // holds an AuthRouteException at any depth.
        return offlineCode(error) != 0 || find(error) != null;
    }

    /** The errno that showed the device offline, or 0 when none is known. */
    public static int offlineCode(Throwable error) {
        // The walk stops when the cause is null or when an exception names itself as its cause. A
        // null error returns 0 at once.
        for (Throwable t = error; t != null; t = t.getCause() == t ? null : t.getCause()) {
            // A matching errno on a link wins over the message text of that same link.
            if (t instanceof ErrnoException) {
                int errno = ((ErrnoException) t).errno;
                if (errno == ENETDOWN || errno == ENETUNREACH) {
                    return errno;
                }
            }
            String message = t.getMessage();
            if (message != null) {
                // Unreachable is tested before down. For example, the message "connect failed:
                // ENETUNREACH (Network is unreachable)" gives 101.
                if (message.contains("ENETUNREACH") || message.contains("Network is unreachable")) {
                    return ENETUNREACH;
                }
                if (message.contains("ENETDOWN") || message.contains("Network is down")) {
                    return ENETDOWN;
                }
            }
        }
        return 0;
    }

    /** An offline failure already reported as such further down. */
    private static AuthRouteException find(Throwable error) {
        // Returns the first AuthRouteException in the chain, and that includes error itself.
        for (Throwable t = error; t != null; t = t.getCause() == t ? null : t.getCause()) {
            if (t instanceof AuthRouteException) {
                return (AuthRouteException) t;
            }
        }
        return null;
    }
}
