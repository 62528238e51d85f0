package app.core;

/** Stand-in: Compose's Modifier materialize under the name ComposableUtils.materializeModifier. */
public class ComposableUtils {
    public static ModifierFactory materializeModifier(CoroutineScope3 composer, Object modifier) {
        return ModifierFactory.materialize(composer, modifier);
    }
}
