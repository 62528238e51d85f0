/*
 * Static helpers that work out the extra ConnectionState answers from isConnected, isBusy,
 * labelRes and toString. For a ConnectedState, isOpen is true. For the disconnected instance all
 * three booleans are false, and getName returns its toString, "Disconnected".
 */
package app.core;

/**
 * The shared answers of {@link ConnectionState} for states that keep them (Kotlin's DefaultImpls of
 * the interface): active and ready mean up, open means up or changing.
 */
public final class ConnectionStateDefaults {
    private ConnectionStateDefaults() {
    }

    public static boolean isActive(ConnectionState state) {
        return state.isConnected();
    }

    public static boolean isReady(ConnectionState state) {
        return state.isConnected();
    }

    public static boolean isOpen(ConnectionState state) {
        return state.isConnected() || state.isBusy();
    }

    public static int getCode(ConnectionState state) {
        return state.labelRes();
    }

    public static String getName(ConnectionState state) {
        return state.toString();
    }
}
