/*
 * Forwards to UiKit for the smart-route icon; the private constructor means it is never
 * instantiated.
 */
package app.core;

/** The smart-route icon (the same one {@link UiKit#smartRouteIcon()} gives). */
public final class SmartRouteIcon {
    private SmartRouteIcon() {
    }

    public static VectorImage image() {
        return UiKit.smartRouteIcon();
    }
}
