package app.core;

/** Stand-in: Kotlin's Ref.BooleanRef under the name ActionHandler2 case 22 gives it. */
public final class HandledFlag {
    public boolean handled;

    public HandledFlag(int unused) {
    }
}
