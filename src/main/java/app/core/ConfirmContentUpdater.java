/*
 * Stores the six arguments of confirmContent so the restart block can call it again with the same
 * values.
 */
package app.core;

import kotlin.jvm.functions.Function2;

import com.jalsavik.aegissole.core.network.PairingConsumer;

/**
 * The restart block of PairingScreenKt.confirmContent: a recomposition of its scope calls it again with the same
 * arguments, the first changed flags marked forced.
 */
public final class ConfirmContentUpdater implements Function2 {
    public final PairingConsumer details;
    public final PairingStatus statusToShow;
    public final boolean busy;
    public final Action onApprove;
    public final Action onDeny;
    public final int changed;

    public ConfirmContentUpdater(PairingConsumer details, PairingStatus statusToShow, boolean busy, Action onApprove, Action onDeny, int changed) {
        this.details = details;
        this.statusToShow = statusToShow;
        this.busy = busy;
        this.onApprove = onApprove;
        this.onDeny = onDeny;
        this.changed = changed;
    }

    /**
     * The second argument is ignored, and the first is cast to Composer.
     */
    @Override
    public Object invoke(Object composerArg, Object ignored) {
        // Every captured argument is passed back as stored; only the flags change, with the lowest
        // bit set before updateChangedFlags.
        PairingScreenKt.confirmContent(details, statusToShow, busy, onApprove, onDeny, (Composer) composerArg, IntUtils.updateChangedFlags(changed | 1));
        return UnitMarker.INSTANCE;
    }
}
