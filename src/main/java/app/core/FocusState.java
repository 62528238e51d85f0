/*
 * Singleton TunnelEvent that keeps the focus flag in a static Boolean shared by all instances;
 * reading it before any setCanFocus call throws the exception MiscUtils.newFromString builds.
 */
package app.core;

public final class FocusState implements TunnelEvent {

    public static final FocusState INSTANCE = new FocusState();
    public static Boolean canFocus;

    @Override
    public boolean canFocus() {
        Boolean value = canFocus;
        if (value == null) {
            throw MiscUtils.newFromString("canFocus is read before it is written");
        }
        return value.booleanValue();
    }

    @Override
    public void setCanFocus(boolean focus) {
        canFocus = Boolean.valueOf(focus);
    }
}
