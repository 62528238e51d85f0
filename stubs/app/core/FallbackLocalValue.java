package app.core;

/** Stand-in: the singleton value a composition local's default factory gives (CommandLimit kinds 0 to 2). */
public final class FallbackLocalValue {
    public static final FallbackLocalValue INSTANCE = new FallbackLocalValue();
}
