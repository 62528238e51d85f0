package app.core;

import java.util.List;

/** Stand-in: kotlin.collections' listOf(vararg) under the shrunk code's name. */
public final class ss {
    private ss() {
    }

    public static List h0(Object[] elements) {
        return kotlin.collections.ArraysKt.asList(elements);
    }
}
