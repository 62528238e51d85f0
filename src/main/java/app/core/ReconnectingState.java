/*
 * Stateless singleton connection state for reconnecting. It is enabled false, connected false,
 * busy true and valid true, and it shows the reconnecting banner title. The remaining queries come
 * from ConnectionStateDefaults for this instance.
 */
package app.core;

public final class ReconnectingState implements ConnectionState {
    public static final ReconnectingState INSTANCE = new ReconnectingState();

    @Override
    public final boolean isActive() {
        return ConnectionStateDefaults.isActive(this);
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final boolean isReady() {
        return ConnectionStateDefaults.isReady(this);
    }

    @Override
    public final int getCode() {
        return ConnectionStateDefaults.getCode(this);
    }

    @Override
    public final boolean isOpen() {
        return ConnectionStateDefaults.isOpen(this);
    }

    /**
     * Every ReconnectingState counts as equal, which matches the fixed hash code below.
     */
    @Override
    public final boolean equals(Object object) {
        if(this == object) {
            return true;
        }
        if(!(object instanceof ReconnectingState)) {
            return false;
        }
        return true;
    }

    @Override
    public final String getName() {
        return ConnectionStateDefaults.getName(this);
    }

    @Override
    public final boolean isValid() {
        return true;
    }

    @Override
    public final boolean isConnected() {
        return false;
    }

    @Override
    public final boolean isBusy() {
        return true;
    }

    @Override
    public final int labelRes() {
        return com.jalsavik.aegissole.R.string.banner_reconnecting_title;
    }

    @Override
    public final int hashCode() {
        // A constant hash keeps hashing consistent with the type-only equality.
        return -309461412;
    }

    @Override
    public final String toString() {
        return "Reconnecting";
    }
}
