/*
 * Implements both a one-argument and a two-argument function, so one class can serve as a list's
 * content-type callback and as composable content. Each entry point accepts only its own kind and
 * throws otherwise.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Content blocks chosen by kind. Kind 8 is the inside of the top-bar button of ContentLambda kind 3:
 * a progress indicator while the screen is busy or refreshing. Kind 3 is the points history's content type
 * by index (none).
 */
public final class IndexedContent implements Function2, Function1 {
    private final int kind;
    private final Object value;

    public IndexedContent(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public Object invoke(Object index) {
        if (kind != 3) {
            throw new IllegalStateException("IndexedContent " + kind + " has no content type");
        }
        // Every index maps to null, so all items share one content type.
        return null;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        if (kind != 8) {
            throw new IllegalStateException("IndexedContent " + kind + " is not built");
        }
        // The screen state is read anew on each invoke, so the indicator follows the current busy
        // and refreshing flags.
        ScreenState state = (ScreenState) ((ValueSetter) value).getValue();
        if (state.busy || state.refreshing) {
            ProgressIndicators.circular(null, 0L, 0.0f, 0L, 0, composer, 0, 31);
        }
        return Unit.INSTANCE;
    }
}
