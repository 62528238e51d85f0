/*
 * Dispatches on the kind fixed at construction; an unhandled kind fails only when invoked, not
 * when built.
 */
package app.core;

import com.jalsavik.aegissole.core.announcements.ClientAnnouncement;

import kotlin.jvm.functions.Function1;

/** Key lambdas, by kind: 5 an announcement's line in the sheet's joined key (its dedupe key). */
public final class KeyLambdas implements Function1 {
    public final int kind;

    public KeyLambdas(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object item) {
        if (kind == 5) {
            // The item must be a ClientAnnouncement, or the cast throws.
            return ((ClientAnnouncement) item).dedupeKey();
        }
        throw new IllegalStateException("no lambda of kind " + kind);
    }
}
