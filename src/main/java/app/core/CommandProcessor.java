/*
 * A Function2 that, when invoked as a coroutine body, runs the owner's command loop with the
 * continuation it is given.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/** The residential controller's command loop, launched on its scope (processCommands). */
public final class CommandProcessor implements Function2<Object, Continuation<? super kotlin.Unit>, Object> {
    public final ResidentialController owner;

    /**
     * The continuation passed to the constructor is not kept; invoke receives its own.
     */
    public CommandProcessor(ResidentialController owner, Continuation<?> continuation) {
        this.owner = owner;
    }

    @Override
    public Object invoke(Object scope, Continuation<? super kotlin.Unit> continuation) {
        // The loop's return value is passed straight through, so a coroutine suspension marker
        // from processCommands reaches the caller unchanged.
        return ResidentialCommandsKt.processCommands(owner, continuation);
    }
}
