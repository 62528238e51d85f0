/*
 * Wraps the view model's submitIssueReport as a no-argument function that also serves as a Clock3,
 * and turns it into a nullable click handler. Of the constructor's arguments, only the receiver
 * and the arity are used.
 */
package app.core;

import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * The diagnostics card's "report a problem" (FunctionReference2, a reference to
 * AegisMainViewModel::submitIssueReport).
 */
public final class IssueReportAction extends SuspendLambda implements kotlin.jvm.functions.Function0<Object>, Clock3 {
    private final AegisMainViewModel receiver;

    public IssueReportAction(int arity, AegisMainViewModel receiver, Class owner, String name, String signature, int flags, int kind) {
        super(arity, null);
        this.receiver = receiver;
    }

    @Override
    public Object invoke() {
        receiver.submitIssueReport();
        return UnitMarker.INSTANCE;
    }

    @Override
    public Object now() {
        // Forwards to invoke, so both entry points submit the same report.
        return invoke();
    }

    /** The row's click for SettingsSection (a zR), none when reporting is off. */
    public static zR onClick(Object action) {
        // A null action yields a null handler rather than one that does nothing.
        if (action == null) {
            return null;
        }
        IssueReportAction handler = (IssueReportAction) action;
        return handler::invoke;
    }

    @Override
    protected Object invokeSuspend(Object result) {
        return UnitMarker.INSTANCE;
    }
}
