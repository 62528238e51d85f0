package app.core;

import java.util.concurrent.atomic.AtomicInteger;

/** Stand-in: the counter Compose's semantics modifiers draw their ids from (read, not advanced, by callers). */
public final class SemanticsIds {
    public static final AtomicInteger NEXT_ID = new AtomicInteger(0);

    private SemanticsIds() {
    }
}
