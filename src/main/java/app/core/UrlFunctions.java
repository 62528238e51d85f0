/*
 * Carries only an integer kind, which is all that tells one instance from another.
 */
package app.core;

/**
 * A function object that ServiceFactory (id 87) hands to the speed-test scheduler, told apart by kind.
 */
public final class UrlFunctions {
    /**
     * Fixed at construction; this class attaches no behaviour to any value.
     */
    public final int kind;

    public UrlFunctions(int kind) {
        this.kind = kind;
    }
}
