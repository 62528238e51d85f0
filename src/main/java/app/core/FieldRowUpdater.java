/*
 * Holds the arguments of one fieldRow call so that the composition can run it again whenever its
 * scope is invalidated.
 */
package app.core;

import kotlin.jvm.functions.Function2;

/**
 * The restart block of PairingScreenKt.fieldRow: a recomposition of its scope calls it again with the same
 * arguments, the first changed flags marked forced (kind is the shrinker's mark of the lambda class it was merged into).
 */
public final class FieldRowUpdater implements Function2 {
    public final int changed;
    public final int kind;
    public final String label;
    public final String value;

    public FieldRowUpdater(int changed, int kind, String label, String value) {
        this.changed = changed;
        this.kind = kind;
        this.label = label;
        this.value = value;
    }

    @Override
    public Object invoke(Object composerArg, Object ignored) {
        // ORing 1 into the saved flags sets the force bit before IntUtils.updateChangedFlags
        // adjusts them. The second invoke argument is never read, so the rerun depends only on the
        // saved fields.
        PairingScreenKt.fieldRow(label, value, (Composer) composerArg, IntUtils.updateChangedFlags(changed | 1));
        return UnitMarker.INSTANCE;
    }
}
