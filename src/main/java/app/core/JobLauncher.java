/*
 * Coroutine body that replaces the job held in a JobSlot. It takes the previous job out of
 * activeJob, launches a JobWorker in the given scope that receives that previous job, and then
 * tries to store the new job in the slot. create copies the scope onto a fresh instance, and
 * invoke runs it at once. The result is a Boolean saying whether the new job was stored.
 */
package app.core;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlin.coroutines.EmptyCoroutineContext;
import java.util.concurrent.atomic.AtomicReference;

import app.core.Ry;
import app.core.UZ;

public final class JobLauncher extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final JobSlot owner;

    public JobLauncher(final JobSlot jobSlot, final Continuation continuation) {
        super(2, continuation);
        this.owner = jobSlot;
    }

    @Override
    public final Continuation create(final Object scope, final Continuation continuation) {
        final JobLauncher jobLauncher = new JobLauncher(this.owner, continuation);
        jobLauncher.scope = scope;
        return jobLauncher;
    }

    @Override
    public final Object invoke(final Object coroutineScope, final Object obj) {
        return ((JobLauncher) this.create((Ry) coroutineScope, (Continuation) obj)).invokeSuspend(UnitMarker.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        ResultKt.throwOnFailure(o);
        final Ry coroutineScope = (Ry) this.scope;
        final JobSlot owner = this.owner;
        // getAndSet(null) empties the slot atomically, so two concurrent launchers cannot both
        // take the same previous job.
        final UZ job = (UZ) owner.activeJob.getAndSet(null);
        final AtomicReference activeJob = owner.activeJob;
        final Job launched = BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new JobWorker(job, owner, null));
        // Store the new job unless another job was stored meanwhile
        while (true) {
            boolean stored;
            if (activeJob.compareAndSet(null, launched)) {
                stored = true;
            } else {
                // A failed compareAndSet followed by a null read means the slot was cleared in
                // between, so the store is retried; a non-null value means another job is there
                // and false is returned.
                if (activeJob.get() == null) {
                    continue;
                }
                stored = false;
            }
            return stored;
        }
    }
}
