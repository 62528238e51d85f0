package app.core;

/** Stand-in: the singleton value a composition local's default factory gives (CommandLimit kinds 0 to 2). */
public final class DefaultLocalValue {
    public static final DefaultLocalValue INSTANCE = new DefaultLocalValue();
}
