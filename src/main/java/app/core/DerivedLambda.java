/*
 * A no-argument action that shows the trial prompt by setting promptVisible to true. It implements
 * both Function0 and Clock3, and now() simply runs invoke, so either calling shape has the same
 * effect.
 */
package app.core;

import kotlin.jvm.functions.Function0;

/**
 * The header badge's action (kind 2): opens the trial prompt. The prompt shows only while its saved id and
 * time match the trial start the screen was given (showWhenMatching); ErrorKeysWatcher drops one that
 * does not.
 */
public final class DerivedLambda implements Clock3, Function0 {
    public final VpnViewModel viewModel;
    public final ValueSetter promptLabel;
    public final ValueSetter promptId;
    public final ValueSetter promptTime;
    public final ValueSetter promptVisible;
    public final int kind;

    public DerivedLambda(VpnViewModel viewModel, ValueSetter promptLabel, ValueSetter promptId, ValueSetter promptTime,
            ValueSetter promptVisible, int kind) {
        this.viewModel = viewModel;
        this.promptLabel = promptLabel;
        this.promptId = promptId;
        this.promptTime = promptTime;
        this.promptVisible = promptVisible;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        promptVisible.setValue(Boolean.TRUE);
        return UnitMarker.INSTANCE;
    }

    @Override
    public Object now() {
        // This now() reads no time: it runs invoke and returns its UnitMarker, so every call sets
        // the visible flag again.
        return invoke();
    }
}
