/*
 * Mutable extras map seeded with a copy of another scope's entries; the int constructor starts
 * from the empty extras.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import java.util.LinkedHashMap;

/** {@link InitializerScope} whose entries start as a copy of another one. */
public final class MutableExtras extends InitializerScope {
    public MutableExtras(InitializerScope initialExtras) {
            super();
            Intrinsics.checkNotNullParameter(initialExtras, "initialExtras");
            LinkedHashMap map = initialExtras.map;
            Intrinsics.checkNotNullParameter(map, "initialExtras");
            this.map.putAll(map);
        }

    /**
     * The int argument is ignored.
     */
    public MutableExtras(int unused) {
        this(EmptyExtras.INSTANCE);
    }

    @Override
    public final Object get(ExtrasKey key) {
        // Returns null for an absent key, as LinkedHashMap.get does.
        return map.get(key);
    }
}
