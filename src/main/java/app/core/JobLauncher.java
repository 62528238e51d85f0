package app.core;

import java.util.concurrent.atomic.AtomicReference;

import app.core.AY;
import app.core.Ry;
import app.core.UZ;
import app.core.uk0;
import app.core.vP0;

public final class JobLauncher extends vP0 implements SuspendFunction2 {
    public Object scope;
    public final JobSlot owner;

    public JobLauncher(final JobSlot jobSlot, final Continuation2 continuation) {
        this.owner = jobSlot;
        super(2, continuation);
    }

    @Override
    public final Continuation2 create(final Object scope, final Continuation2 continuation) {
        final JobLauncher jobLauncher = new JobLauncher(this.owner, continuation);
        jobLauncher.scope = scope;
        return jobLauncher;
    }

    @Override
    public final Object invoke(final Object coroutineScope, final Object obj) {
        return ((JobLauncher) this.create((Ry) coroutineScope, (Continuation2) obj)).invokeSuspend(UnitMarker.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        uk0.J(o);
        final Ry coroutineScope = (Ry) this.scope;
        final JobSlot owner = this.owner;
        final UZ job = (UZ) owner.activeJob.getAndSet(null);
        final AtomicReference activeJob = owner.activeJob;
        final Job2 launched = AY.P(coroutineScope, null, null, new JobWorker(job, owner, null), 3);
        // Store the new job unless another job was stored meanwhile
        while (true) {
            boolean stored;
            if (activeJob.compareAndSet(null, launched)) {
                stored = true;
            } else {
                if (activeJob.get() == null) {
                    continue;
                }
                stored = false;
            }
            return stored;
        }
    }
}
