package app.core;

import java.util.concurrent.Executor;

/** Stand-in: androidx.work's traced launch of a block on an executor, completing result with its outcome. */
public final class TracedTask implements Runnable {
    public final Executor executor;
    public final TraceSink tracer;
    public final String label;
    public final Clock3 block;
    public final PendingResult result;

    public TracedTask(Executor executor, TraceSink tracer, String label, Clock3 block, PendingResult result) {
        this.executor = executor;
        this.tracer = tracer;
        this.label = label;
        this.block = block;
        this.result = result;
    }

    @Override
    public void run() {
        executor.execute(() -> {
            boolean traced = tracer.isEnabled();
            if (traced) {
                tracer.beginSection(label);
            }
            try {
                result.set(block.now());
            } catch (Throwable t) {
                result.fail(t);
            } finally {
                if (traced) {
                    tracer.endSection();
                }
            }
        });
    }
}
