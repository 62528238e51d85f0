package app.core;

/** Stand-in: Compose's Modifier materialize under the name Modifiers.materialize. */
public class Modifiers {
    public static ModifierFactory materialize(CoroutineScope3 composer, Object modifier) {
        return ModifierFactory.materialize(composer, modifier);
    }
}
