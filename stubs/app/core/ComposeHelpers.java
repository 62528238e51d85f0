package app.core;

/** Stand-in: Compose's Modifier materialize under the name ComposeHelpers.materializeModifier. */
public class ComposeHelpers {
    public static ModifierFactory materializeModifier(CoroutineScope3 composer, Object modifier) {
        return ModifierFactory.materialize(composer, modifier);
    }
}
