/*
 * A coroutine effect body that runs straight through without suspending. It reads the prompt's
 * visible flag and its saved fence, and asks HomeComposablesKt.isTrialValid whether they still
 * match the owner hash and generation this watcher was built with. On a mismatch it hides the
 * prompt and clears the saved fields.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Home's effect keyed on the prompt's saved fields (an announcement launch and its owner fence) and the
 * signed-in owner the screen was given (trialStartIso: owner hash, trialStartedAt: sign-in generation): a
 * prompt marked visible whose fence is not that owner's (HomeComposablesKt.isTrialValid) is stale, so it is
 * closed and its fields forgotten.
 */
public final class ErrorKeysWatcher implements Function2 {
    public final String trialStartIso;
    public final Long trialStartedAt;
    public final ValueSetter promptVisible;
    public final ValueSetter promptId;
    public final ValueSetter promptTime;
    public final ValueSetter promptLabel;
    public final Continuation completion;

    public ErrorKeysWatcher(String trialStartIso, Long trialStartedAt, ValueSetter promptVisible, ValueSetter promptId,
            ValueSetter promptTime, ValueSetter promptLabel, Continuation completion) {
        this.trialStartIso = trialStartIso;
        this.trialStartedAt = trialStartedAt;
        this.promptVisible = promptVisible;
        this.promptId = promptId;
        this.promptTime = promptTime;
        this.promptLabel = promptLabel;
        this.completion = completion;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        // Boolean.TRUE.equals treats a null visible value as hidden, so nothing is cleared then.
        // The casts expect promptTime to hold a Long or null and promptId a String or null;
        // anything else throws ClassCastException.
        if (Boolean.TRUE.equals(promptVisible.getValue()) && !HomeComposablesKt.isTrialValid(
                (Long) promptTime.getValue(), trialStartedAt, (String) promptId.getValue(), trialStartIso)) {
            // All four values are reset together. promptLabel is cleared as well, even though it
            // takes no part in the check.
            promptVisible.setValue(Boolean.FALSE);
            promptLabel.setValue(null);
            promptId.setValue(null);
            promptTime.setValue(null);
        }
        return UnitMarker.INSTANCE;
    }
}
