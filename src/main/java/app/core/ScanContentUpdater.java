/*
 * Holds the arguments of one scanContent call so the composer can replay it; each invoke casts
 * them back to their parameter types and calls scanContent with the composer it is given.
 */
package app.core;

import kotlin.jvm.functions.Function2;

/**
 * The restart block of PairingScreenKt.scanContent: a recomposition of its scope calls it again with the same
 * arguments, the first changed flags marked forced (kind is the shrinker's mark of the lambda class it was merged into).
 */
public final class ScanContentUpdater implements Function2 {
    public final Object htmlText;
    public final Object onScanned;
    public final Object onDone;
    public final int changed;
    public final int kind;

    public ScanContentUpdater(Object htmlText, Object onScanned, Object onDone, int changed, int kind) {
        this.htmlText = htmlText;
        this.onScanned = onScanned;
        this.onDone = onDone;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object composerArg, Object ignored) {
        // The casts throw ClassCastException when the stored objects are not a String and two
        // Actions; the second argument is ignored.
        PairingScreenKt.scanContent((String) htmlText, (Action) onScanned, (Action) onDone, (Composer) composerArg, IntUtils.updateChangedFlags(changed | 1));
        return UnitMarker.INSTANCE;
    }
}
