package app.core;

import kotlin.jvm.internal.ReflectionFactory;

/** Stand-in: kotlin.jvm.internal.Reflection's factory field (private there) under the name callers read it by. */
public final class ReflectionFactoryHolder {
    /**
     * Always the plain factory; Kotlin's Reflection picks kotlin-reflect's when present.
     */
    public static final ReflectionFactory factory = new ReflectionFactory();

    private ReflectionFactoryHolder() {
    }
}
