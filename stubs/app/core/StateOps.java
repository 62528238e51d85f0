package app.core;

/** Stand-in: Compose's Updater.set under the callers' name, and a Boolean state read. */
public final class StateOps {
    private StateOps() {
    }

    public static void applyUpdate(Object composer, Object setter, Object value) {
        NodeOperation.set(composer, setter, value);
    }

    /** Whether a Boolean state holds true. */
    public static boolean isSet(ValueSetter state) {
        return Boolean.TRUE.equals(state.getValue());
    }
}
