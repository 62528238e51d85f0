package app.core;

/** Stand-in: the empty Compose Modifier under the name EmptyModifier. */
public class EmptyModifier extends ModifierFactory {
    public static final EmptyModifier INSTANCE = new EmptyModifier();

    protected EmptyModifier() {
    }
}
