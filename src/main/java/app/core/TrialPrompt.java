package app.core;

import com.jalsavik.aegissole.R;

import kotlin.jvm.functions.Function2;

/**
 * The trial prompt's content (kind 1), composed while showWhenMatching lets it: a dialog with the saved
 * label (or the trial's name) and an OK button that closes the prompt and forgets its saved fields.
 */
public final class TrialPrompt implements Function2 {
    public final ValueSetter promptVisible;
    public final ValueSetter promptLabel;
    public final ValueSetter promptId;
    public final ValueSetter promptTime;
    public final int kind;

    public TrialPrompt(ValueSetter promptVisible, ValueSetter promptLabel, ValueSetter promptId, ValueSetter promptTime,
            int kind) {
        this.promptVisible = promptVisible;
        this.promptLabel = promptLabel;
        this.promptId = promptId;
        this.promptTime = promptTime;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object composerArg, Object changed) {
        CoroutineScope3 composer = (CoroutineScope3) composerArg;
        Clock3 close = () -> {
            promptVisible.setValue(Boolean.FALSE);
            promptLabel.setValue(null);
            promptId.setValue(null);
            promptTime.setValue(null);
            return UnitMarker.INSTANCE;
        };
        String label = (String) promptLabel.getValue();
        Function2 body = (c, flags) -> {
            CoroutineScope3 inner = (CoroutineScope3) c;
            TextComposables.text(label != null && !label.trim().isEmpty() ? label
                    : Flows.stringResource(R.string.subscription_trial, inner), null, ColorTokens.textPrimary(inner),
                    TextUnits.sp(16), null, null, 0L, null, null, 0L, 0, false, 0, 0, null, inner, 0, 0, 131058);
            EncoderImpl.textButton(Flows.stringResource(R.string.home_error_ok, inner), close, null, true, 0L, inner, 0, 0);
            return UnitMarker.INSTANCE;
        };
        ModalHost.present(close, null, body, composer, 0, 2);
        return UnitMarker.INSTANCE;
    }
}
