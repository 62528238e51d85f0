/*
 * Answers, through now(), whether an entered value may be submitted; kind picks which check runs.
 * Kind 0 needs an 8-character code whose characters all come from the listed alphabet, and kind 0
 * forbids a code-entry state that is pending or complete. Any other kind needs a 16-character
 * value and forbids a token-entry state that is pending or complete. The Boolean result is
 * returned as an Object.
 */
package app.core;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class CodeValidator implements Clock3 {
    public final int kind;
    public final StateHolder valueState;
    public final ValueSetter stateHolder;

    public CodeValidator(StateHolder valueState, ValueSetter stateHolder, int kind) {
        this.kind = kind;
        this.valueState = valueState;
        this.stateHolder = stateHolder;
    }

    @Override
    public final Object now() {
        switch (this.kind) {
            case 0 -> {
                var otpCode = (String) valueState.getValue();
                Intrinsics.checkNotNullParameter(otpCode, "code");
                boolean result = false;
                // The alphabet search is case-sensitive, so "ab12cd34" fails while "AB12CD34"
                // passes. Any length other than 8 returns false without looking at the entry
                // state.
                if (otpCode.length() == 8) {
                    for (int index = 0; index < otpCode.length(); ++index) {
                        if (StringsKt.indexOf("0123456789ABCDEFGHJKMNPQRSTVWXYZ", otpCode.charAt(index), 0, false) < 0) {
                            return false;
                        }
                    }
                    result = !((CodeEntryState) stateHolder.getValue() instanceof CodeEntryPendingState) && !((CodeEntryState) stateHolder.getValue() instanceof CodeEntryCompleteState);
                }
                return result;
            }
            default -> {
                return ((String) valueState.getValue()).length() == 16 && !((TokenEntryState) stateHolder.getValue() instanceof TokenEntryPendingState) && !((TokenEntryState) stateHolder.getValue() instanceof TokenEntryCompleteState);
            }
        }
    }
}
