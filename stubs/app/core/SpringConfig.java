package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function5;

/**
 * Stand-in: Compose's ComposableLambdaImpl, a composable lambda with a group key. Invoking it opens
 * a restart group under its key, so what the block remembers keeps its place, and runs the block
 * with the same arguments (the composer is the one before the changed flags).
 */
public class SpringConfig implements ComposableState, Function3, Function4, Function5, St {
    public final int key;
    public final boolean tracked;
    private Object block;

    public SpringConfig(int key, Object block, boolean tracked) {
        this.key = key;
        this.block = block;
        this.tracked = tracked;
    }

    /** The block the lambda runs now. */
    public Object getBlock() {
        return block;
    }

    /** Gives the lambda a new block (rememberComposableLambda does this on every pass). */
    public void update(Object newBlock) {
        // This only stores the block. Compose's ComposableLambdaImpl also invalidates the scopes
        // that read the lambda when it is tracked and the block changes.
        this.block = newBlock;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        return run(composer, () -> ((Function2) block).invoke(composer, changed));
    }

    @Override
    public Object invoke(Object p1, Object composer, Object changed) {
        return run(composer, () -> ((Function3) block).invoke(p1, composer, changed));
    }

    @Override
    public Object invoke(Object p1, Object p2, Object composer, Object changed) {
        return run(composer, () -> ((Function4) block).invoke(p1, p2, composer, changed));
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3, Object composer, Object changed) {
        return run(composer, () -> ((Function5) block).invoke(p1, p2, p3, composer, changed));
    }

    /**
     * Any other composer runs the block with no group, and the change flags reach the block
     * unchanged. Compose always starts a restart group and adds its own same-or-different bits to
     * the flags.
     */
    private Object run(Object composer, java.util.function.Supplier<Object> call) {
        if (!(composer instanceof CoroutineScope3)) {
            return call.get();
        }
        CoroutineScope3 c = (CoroutineScope3) composer;
        c.startRestartGroup(key);
        try {
            return call.get();
        } finally {
            c.endRestartGroup();
        }
    }

    /**
     * Remembers a lambda at the composer's current position under key, giving it the latest block:
     * the shape of rememberComposableLambda that every factory name of the callers shares.
     */
    static SpringConfig remember(int key, Object block, Object composer) {
        CoroutineScope3 c = (CoroutineScope3) composer;
        c.startReplaceGroup(key);
        Object slot = c.rememberedValue();
        SpringConfig lambda;
        if (slot instanceof SpringConfig) {
            lambda = (SpringConfig) slot;
            lambda.update(block);
        } else {
            lambda = new SpringConfig(key, block, true);
            c.updateRememberedValue(lambda);
        }
        c.endReplaceGroup();
        return lambda;
    }
}
