package app.core;

/**
 * Stand-in for two Compose pieces callers reach under this name: the Material icon Icons.Filled.Bolt
 * (readyIcon; named, never drawn) and Modifier.alpha (kept as a value).
 */
public final class CommonUtils {
    private static VectorImage readyIcon;

    private CommonUtils() {
    }

    public static VectorIcon readyIcon() {
        if (readyIcon == null) {
            readyIcon = new IconBuilder("Filled.Bolt", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96).build();
        }
        return readyIcon;
    }

    public static ModifierFactory alpha(Object modifier, float alpha) {
        return ModifierFactory.of(modifier).then(new ModifierFactory.Element("alpha", alpha));
    }
}
