/*
 * Bundles fixed execution settings: thread, queue, timeout and retry limits, two executors, a
 * dispatcher, a retry policy and two server selectors, all set by field initializers when an
 * instance is created.
 */
package app.core;

import java.util.concurrent.ExecutorService;

public final class ExecutorConfig {
    public final int maxThreads = 4;
    /**
     * Integer.MAX_VALUE puts no practical cap on queued work.
     */
    public final int maxQueued = Integer.MAX_VALUE;
    public final int timeoutSeconds = 20;
    public final int retryCount = 8;
    public final boolean enabled = true;
    public final ResidentialTunnelFactory flags = new ResidentialTunnelFactory(0);
    /**
     * ioExecutor and computeExecutor come from the same factory and differ only in the boolean
     * passed to it.
     */
    public final ExecutorService ioExecutor = ContextFactory.createExecutor(false);
    public final DefaultDispatcher dispatcher = DispatcherProvider.DEFAULT;
    public final ExecutorService computeExecutor = ContextFactory.createExecutor(true);
    public final RetryPolicy retryPolicy = new RetryPolicy(28);
    public final ServerSelector primarySelector = ServerSelector.variant5;
    public final ServerSelector secondarySelector = ServerSelector.variant13;
    public final TypedHolder holder = new TypedHolder(16);

    public ExecutorConfig(RetryPolicy builder) {
    }
}
