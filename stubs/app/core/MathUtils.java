package app.core;

/**
 * Stand-in for the shrunk holder under this name, with the one member the TV settings use: the cached
 * Filled.PrivacyTip icon, built by its caller. The name's other members (math helpers) are not here.
 */
public final class MathUtils {
    public static ImageVector privacyTipIcon;

    private MathUtils() {
    }
}
