package app.core;

/** Stand-in: Modifier.clip(shape); the shape is kept, nothing is drawn. */
public final class ClipModifiers {
    private ClipModifiers() {
    }

    public static ModifierFactory clip(Object modifier, Object shape) {
        return ModifierFactory.of(modifier).then(new ModifierFactory.Element("clip", shape));
    }
}
