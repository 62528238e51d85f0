package app.core;

/** Stand-in: the empty Compose Modifier under the name BaseModifier. */
public class BaseModifier extends ModifierFactory {
    public static final BaseModifier INSTANCE = new BaseModifier();

    protected BaseModifier() {
    }
}
