/*
 * Stores the arguments of one RegisterScreen call and runs that call again on request.
 */
package app.core;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Replays CursorUtils.RegisterScreen (kind 1) with the arguments of its last call. */
public final class IndexedRestartScope implements Function2 {
    public final Clock3 onBack;
    public final Function1 onNavigate;
    public final SearchController viewModel;
    public final AuthEventSource events;
    public final int changed;
    public final int kind;

    public IndexedRestartScope(Clock3 onBack, Function1 onNavigate, SearchController viewModel, AuthEventSource events,
            int changed, int kind) {
        this.onBack = onBack;
        this.onNavigate = onNavigate;
        this.viewModel = viewModel;
        this.events = events;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object composer, Object changedArg) {
        // The composer's second argument plays no part. The stored flags, with bit 0 set, go
        // through ComposeUtils.updateChangedFlags, and the view model and event source are the
        // same instances as in the first call.
        CursorUtils.RegisterScreen(this.onBack, this.onNavigate, this.viewModel, this.events, (Composer) composer,
                ComposeUtils.updateChangedFlags(this.changed | 1));
        return UnitMarker.INSTANCE;
    }
}
