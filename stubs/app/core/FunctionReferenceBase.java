package app.core;

/**
 * Stand-in for kotlin's function-reference base (kotlin.jvm.internal.FunctionReferenceImpl) under the name
 * its callers use: a reference to a named function of an owner class, e.g. ElapsedRealtimeClock's
 * SystemClock::elapsedRealtime.
 */
public abstract class FunctionReferenceBase extends kotlin.jvm.internal.FunctionReferenceImpl {
    protected FunctionReferenceBase(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
