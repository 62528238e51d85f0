package app.core;

/** Stand-in: Compose's Modifier materialize under the name Channels.materialize. */
public class Channels {
    public static ModifierFactory materialize(CoroutineScope3 composer, Object modifier) {
        return ModifierFactory.materialize(composer, modifier);
    }
}
