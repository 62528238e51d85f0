package app.core;

import java.util.List;

/** Stand-in: kotlin.collections' listOf(vararg) under the shrunk code's name. */
public final class ss {
    private ss() {
    }

    /** throwIndexOverflow(): an index past Int.MAX_VALUE. */
    public static void l0() {
        kotlin.collections.CollectionsKt.throwIndexOverflow();
    }

    public static List h0(Object[] elements) {
        return kotlin.collections.ArraysKt.asList(elements);
    }
}
