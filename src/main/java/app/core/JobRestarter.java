/*
 * Coroutine body that restarts the background loop of a RefreshingCache. It cancels the cache's
 * current job, if any, then launches a new RestartLoop in the cache's scope and stores that job
 * back on the cache. After each run, the job field holds the newest loop.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

public final class JobRestarter extends SuspendBlock implements Function2 {
   public final RefreshingCache owner;

   public JobRestarter(RefreshingCache owner, ContinuationHandle completion) {
      super(2, completion);
      this.owner = owner;
   }

   public final ContinuationHandle create(Object value, ContinuationHandle completion) {
      return new JobRestarter(this.owner, completion);
   }

   public final Object invoke(Object p1, Object p2) {
      // invoke builds a fresh instance bound to the given completion, runs its body at once with
      // Unit, and returns Unit.
      JobRestarter restarter = (JobRestarter)this.create((LaunchScope)p1, (ContinuationHandle)p2);
      UnitMarker unit = UnitMarker.INSTANCE;
      restarter.invokeSuspend(unit);
      return unit;
   }

   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      RefreshingCache cache = this.owner;
      JobHandle job = cache.job;
      if (job != null) {
         job.cancel(null);
      }

      cache.job = BuildersKt.launch(CoroutineScopes.scopeFor(cache), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RestartLoop(cache, null));
      return UnitMarker.INSTANCE;
   }
}
