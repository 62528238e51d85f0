/*
 * A restart callback for two Units composables: it keeps the changed flags, a kind selector and
 * one text argument, and invoke calls the composable that kind selects with the composer it is
 * handed. Each branch returns the unit marker that Function2 must return.
 */
package app.core;

import kotlin.jvm.functions.Function2;

/** Replays a Units composable with its last arguments: kind 4 is SectionLabel, kind 19 AnnouncementsPreview. */
public final class TextRestart implements Function2 {
    private final int changed;
    private final int kind;
    private final Object text;

    public TextRestart(int changed, int kind, Object text) {
        this.changed = changed;
        this.kind = kind;
        this.text = text;
    }

    @Override
    public Object invoke(Object composer, Object changedArg) {
        switch (kind) {
            case 4:
                // ORing in 1 forces the replayed call to recompose instead of skipping, as Compose
                // restart lambdas do; the text is cast back to String here.
                Units.SectionLabel((String) text, (UiComposer) composer, ComposeUtils.updateChangedFlags(changed | 1));
                return UnitMarker.INSTANCE;
            case 19:
                Units.AnnouncementsPreview(ComposeUtils.updateChangedFlags(changed | 1), (UiComposer) composer);
                return UnitMarker.INSTANCE;
            default:
                // Only kinds 4 and 19 are wired, and any other value fails at once instead of
                // composing nothing.
                throw new IllegalStateException("TextRestart kind " + kind);
        }
    }
}
