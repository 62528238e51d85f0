package app.core;

/** Stand-in: RowScope's Modifier.weight(1f) on an empty modifier (kept on the chain, nothing measured). */
public final class RowScopeHelpers {
    private RowScopeHelpers() {
    }

    public static ModifierFactory weightOne() {
        return ModifierFactory.of(ModifierFactory.INSTANCE).then(new ModifierFactory.Element("weight", 1.0f, true));
    }
}
