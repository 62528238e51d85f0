// Stand-in for kotlin.collections.ArraysKt.asList/listOf under the shrunk code's name.
package app.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ArrayUtil {
    private ArrayUtil() {
    }

    public static <T> List<T> toList(T[] items) {
        // This returns a copy, where Kotlin's asList gives a view backed by the array.
        return new ArrayList<>(Arrays.asList(items));
    }
}
