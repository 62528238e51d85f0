/*
 * A stateless singleton: the private constructor leaves INSTANCE as the only value, so it can be
 * compared by identity, and toString gives its fixed name.
 */
package app.core;

/** The tunnel is being restored (no action button). */
public final class ReconnectingBannerState implements Banner {
    public static final ReconnectingBannerState INSTANCE = new ReconnectingBannerState();

    private ReconnectingBannerState() {
    }

    @Override
    public String toString() {
        return "Reconnecting";
    }
}
