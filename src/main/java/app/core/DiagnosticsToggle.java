package app.core;

import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * ---- settcomp: the diagnostics card's switch (ActionHandler2 case 19, a reference to
 * AegisMainViewModel::setDiagnosticsEnabled): the value chosen goes to the view model.
 */
public final class DiagnosticsToggle extends SuspendLambda implements kotlin.jvm.functions.Function1<Object, Object> {
    private final AegisMainViewModel receiver;

    public DiagnosticsToggle(int arity, AegisMainViewModel receiver, Class owner, String name, String signature, int flags, int kind) {
        super(arity, null);
        this.receiver = receiver;
    }

    @Override
    public Object invoke(Object enabled) {
        receiver.setDiagnosticsEnabled((Boolean) enabled);
        return UnitMarker.INSTANCE;
    }

    /** The switch's callback for the card (SettingsToggleCard takes a BR). */
    public static BR onToggle(Object toggle) {
        DiagnosticsToggle handler = (DiagnosticsToggle) toggle;
        return handler::invoke;
    }

    @Override
    protected Object invokeSuspend(Object result) {
        return UnitMarker.INSTANCE;
    }
}
