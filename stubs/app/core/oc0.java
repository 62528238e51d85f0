package app.core;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Stand-in (anim): Tink's MutableSerializationRegistry under its shrunk name: b is the global instance, a its
 * current registry; b(serialization) parses a keyset (no parser is registered here, so it stays a D40) and
 * h(handle) serializes one back.
 */
public final class oc0 {
    public static final oc0 b = new oc0();

    public final AtomicReference<ZG0> a = new AtomicReference<>(new ZG0());

    public Jk0 b(Zq0 serialization) {
        return new D40(serialization);
    }

    public Zq0 h(Jk0 handle) {
        return ((D40) handle).a_3;
    }
}
