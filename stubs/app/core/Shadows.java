package app.core;

/** Stand-in: Compose's shadow modifier; the stand-in draws nothing, so the chain is handed on. */
public final class Shadows {
    private Shadows() {
    }

    /** shadow(elevation, shape, clip, ambientColor, spotColor) with Kotlin's default mask last. */
    public static ModifierFactory shadow(Object modifier, float elevation, Object shape, long ambientColor,
            long spotColor, int defaults) {
        // Adds no shadow or clip, unlike Compose.
        return ModifierFactory.of(modifier);
    }
}
