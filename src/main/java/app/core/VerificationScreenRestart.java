/*
 * Holds every argument of one RegisterVerificationScreen call and, when invoked with a composer,
 * calls that function again with the same values so the screen can recompose on its own. The
 * constructor sets the fields once, and only invoke reads them.
 */
package app.core;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Replays CursorUtils.RegisterVerificationScreen with the arguments of its last call. */
public final class VerificationScreenRestart implements Function2 {
    public final String email;
    public final String verificationCode;
    public final String errorKey;
    public final boolean resendEnabled;
    public final int resendSeconds;
    public final boolean loading;
    public final Clock3 onBack;
    public final Function1 onCodeChange;
    public final Clock3 onResend;
    public final Clock3 onVerify;
    public final Clock3 onContinue;
    /**
     * The caller's changed flags as saved; invoke adjusts these rather than using the flags it is
     * handed.
     */
    public final int changed;

    public VerificationScreenRestart(String email, String verificationCode, String errorKey, boolean resendEnabled,
            int resendSeconds, boolean loading, Clock3 onBack, Function1 onCodeChange, Clock3 onResend,
            Clock3 onVerify, Clock3 onContinue, int changed) {
        this.email = email;
        this.verificationCode = verificationCode;
        this.errorKey = errorKey;
        this.resendEnabled = resendEnabled;
        this.resendSeconds = resendSeconds;
        this.loading = loading;
        this.onBack = onBack;
        this.onCodeChange = onCodeChange;
        this.onResend = onResend;
        this.onVerify = onVerify;
        this.onContinue = onContinue;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changedArg) {
        // The second argument of invoke is ignored. Bit 0 is ORed into the saved flags before they
        // pass through ComposeUtils.updateChangedFlags, and the composer must be a Composer or the
        // cast throws.
        CursorUtils.RegisterVerificationScreen(this.email, this.verificationCode, this.errorKey, this.resendEnabled,
                this.resendSeconds, this.loading, this.onBack, this.onCodeChange, this.onResend, this.onVerify,
                this.onContinue, (Composer) composer, ComposeUtils.updateChangedFlags(this.changed | 1));
        return UnitMarker.INSTANCE;
    }
}
