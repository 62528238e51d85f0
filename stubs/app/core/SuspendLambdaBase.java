package app.core;

import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Stand-in: Kotlin's bound function reference (FunctionReferenceImpl) under the name ActionHandler2
 * extends, with its constructor's arguments in the order that caller gives them.
 */
public abstract class SuspendLambdaBase extends FunctionReferenceImpl {
    public SuspendLambdaBase(int arity, int flags, Class owner, Object receiver, String name, String signature) {
        super(arity, receiver, owner, name, signature, flags);
    }
}
