// Stand-in for kotlin.collections.EmptyList under the shrunk code's name.
package app.core;

import java.util.Collections;
import java.util.List;

public final class EmptyCollections {
    public static final List<Object> LIST = Collections.emptyList();

    private EmptyCollections() {
    }
}
