/*
 * invoke builds a close action on every composition and hands it, the saved label and the composer
 * to HomeAnnouncements.launch, which shows the announcements sheet.
 */
package app.core;

import kotlin.jvm.functions.Function2;

/**
 * The prompt's content (kind 1), composed while showWhenMatching lets it (the launch's fence is the signed-in
 * owner's): the announcements sheet opened on the launched announcement (the saved label); closing it closes
 * the prompt and forgets its saved fields.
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
        // Hides the prompt first, then nulls the label, id and time, so a later prompt starts with
        // no leftover fields from this one.
        Clock3 close = () -> {
            promptVisible.setValue(Boolean.FALSE);
            promptLabel.setValue(null);
            promptId.setValue(null);
            promptTime.setValue(null);
            return UnitMarker.INSTANCE;
        };
        // The label is read at composition time and cast to String; a null label is passed on as
        // null.
        HomeAnnouncements.launch(close, (String) promptLabel.getValue(), composer);
        return UnitMarker.INSTANCE;
    }
}
