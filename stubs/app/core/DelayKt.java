package app.core;

/** Stand-in: Compose's Updater.set (apply a node setter with a value to the node being built) under the callers' names. */
public final class DelayKt {
    private DelayKt() {
    }

    public static void set(Object composer, Object setter, Object value) {
        NodeOperation.set(composer, setter, value);
    }

    public static void applySetter(Object composer, Object setter, Object value) {
        NodeOperation.set(composer, setter, value);
    }

    public static void setNodeValue(Object composer, Object setter, Object value) {
        NodeOperation.set(composer, setter, value);
    }

    /** Material's Filled.ReportProblem icon, built once by its first reader (SettingsComposable's diagnostics card). */
    public static ImageVector reportIcon;
}
