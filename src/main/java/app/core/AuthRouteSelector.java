/*
 * Chooses which of two authentication endpoints to use by probing them, and records recent
 * failures as timed cooldowns. connect runs a small state machine under lock. From Idle it starts
 * a selection on the calling thread. While Probing, other callers wait on the same future. From
 * ActiveRouteState it returns the chosen route, which carries a generation number. selectRoute
 * checks device connectivity, splits the routes into ready and cooling by their deadlines, and
 * probes them in passes. release ends the active route, cools its endpoint and returns the
 * selector to Idle.
 */
package app.core;

import kotlin.ResultKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public final class AuthRouteSelector {
   public static final AuthRouterCompanion Companion = new AuthRouterCompanion();
   public static final AtomicLong idCounter = new AtomicLong(0L);
   public static final ExecutorService prewarmExecutor;
   public final EndpointRoute primary;
   public final EndpointRoute secondary;
   public final FunctionAdapter prober;
   public final Clock3 clock;
   public final long cooldownNanos;
   public final ContextHolder connectivity;
   public final Executor executor;
   public final long connectTimeoutNanos;
   public final long speculativeTimeoutNanos;
   /**
    * Guards state, cooldownUntil and nextId; probes and the connectivity check run outside it.
    */
   public final Object lock;
   /**
    * Maps a route to the clock value at which its cooldown ends. A missing key, or a deadline at
    * or before now, means the route is ready. A successful probe removes the key.
    */
   public final LinkedHashMap cooldownUntil;
   /**
    * Idle, Probing with a shared future, or ActiveRouteState; changed only while holding lock.
    */
   public RouterState state;
   /**
    * Generation given to the next selected AuthRoute, starting at 1; release compares it to ignore
    * stale routes.
    */
   public long nextId;

   static {
      prewarmExecutor = Executors.newSingleThreadExecutor(new PrewarmThreadFactory(0));
   }

   public AuthRouteSelector(EndpointRoute primary, EndpointRoute secondary, FunctionAdapter prober, ContextHolder connectivity) {
      DefaultClock defaultClock = DefaultClock.INSTANCE;
      // Sixty seconds in nanoseconds, 60_000_000_000, added to clock.now() values.
      long cooldown = TimeUnit.SECONDS.toNanos(60L);
      this.primary = primary;
      this.secondary = secondary;
      this.prober = prober;
      this.clock = defaultClock;
      this.cooldownNanos = cooldown;
      this.connectivity = connectivity;
      this.executor = prewarmExecutor;
      // Both timeouts go to the prober unchanged: the first pass over ready routes uses the
      // shorter one and later passes use the longer one.
      this.connectTimeoutNanos = 2500L;
      this.speculativeTimeoutNanos = 6000L;
      this.lock = new Object();
      this.cooldownUntil = new LinkedHashMap<>();
      this.state = IdleState.INSTANCE;
      this.nextId = 1L;
   }

   /**
    * Blocks until the selection future completes and returns its AuthRoute. An interrupt restores
    * the thread's interrupt flag and becomes an IOException. An ExecutionException is unwrapped:
    * an IOException cause is rethrown as is, and any other cause is wrapped in a new IOException.
    */
   public static AuthRoute awaitResult(CompletableFuture future) {
      try {
         try {
            Object result = future.get();
            Intrinsics.checkNotNull(result);
            return (AuthRoute) result;
         } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException("Authentication endpoint selection interrupted", e);
         } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            if (cause instanceof IOException) {
               throw cause;
            }
            throw new IOException("Authentication endpoint selection failed", cause);
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Cools down every failed route except the one finally selected. Example: both routes fail the
    * first pass, so failed is [primary, secondary]; if the primary retry then succeeds, only
    * secondary gets a cooldown.
    */
   public static final void cooldownOthers(ArrayList failed, AuthRouteSelector selector, EndpointRoute selected) {
      ArrayList others = new ArrayList<>();
      int size = failed.size();
      for (int index = 0; index < size; index++) {
         Object item = failed.get(index);
         if (!Intrinsics.areEqual((EndpointRoute) item, selected)) {
            others.add(item);
         }
      }
      int othersSize = others.size();
      for (int index = 0; index < othersSize; index++) {
         selector.startCooldown((EndpointRoute) others.get(index));
      }
   }

   /**
    * Sets or overwrites the deadline to now plus cooldownNanos, so repeated calls push the
    * deadline back rather than stacking.
    */
   public final void startCooldown(EndpointRoute route) {
      synchronized (this.lock) {
         this.cooldownUntil.put(route, ((Number) this.clock.now()).longValue() + this.cooldownNanos);
      }
   }

   /**
    * Returns the active route, or joins or starts a selection. State is read and switched under
    * lock, but probing and waiting happen outside it so that other callers can join. retryOnce
    * allows one fresh selection after a joined speculative probe fails.
    */
   public final AuthRoute connect(boolean retryOnce) {
      try {
         boolean started;
         CompletableFuture future;
         boolean speculative;
         synchronized (this.lock) {
            RouterState current = this.state;
            if (current instanceof ActiveRouteState) {
               return ((ActiveRouteState) current).route;
            }
            if (current instanceof Probing) {
               future = ((Probing) current).future;
               speculative = ((Probing) current).speculative;
               started = false;
            } else {
               if (!Intrinsics.areEqual(current, IdleState.INSTANCE)) {
                  throw new ParcelReadException(0);
               }
               future = new CompletableFuture<>();
               this.state = new Probing(future, false);
               started = true;
               speculative = false;
            }
         }

         // The caller that created the future runs the whole selection on its own thread, then
         // reads the result the same way joiners do.
         if (started) {
            this.runSelection(future, speculative);
            return awaitResult(future);
         }

         try {
            // never taken; lets the IOException rethrown by awaitResult be caught below
            if (false) {
               throw (IOException) null;
            }
            return awaitResult(future);
         } catch (IOException e) {
            // Failures of a non-speculative probe, and any failure once the retry is spent, go
            // straight to the caller.
            if (!retryOnce || !speculative) {
               throw e;
            }
            synchronized (this.lock) {
               RouterState current = this.state;
               Probing probing = current instanceof Probing ? (Probing) current : null;
               // Resets to Idle only if the failed future is still the current one, so a newer
               // probe started by another caller is not thrown away.
               if ((probing != null ? probing.future : null) == future) {
                  this.state = IdleState.INSTANCE;
               }
            }
            Logs.INSTANCE.debug("auth_route freshonce_joined_speculative_failed_retry_once class=%s", new Object[]{e.getClass().getSimpleName()});
            return this.connect(false);
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public final EndpointRoute selectRoute(boolean speculative) throws IOException {
      // A missing ConnectivityManager is treated as online; a missing active network or missing
      // capabilities count as offline.
      ConnectivityManager manager = this.connectivity.context.getSystemService(ConnectivityManager.class);
      boolean online;
      if (manager == null) {
         online = true;
      } else {
         Network activeNetwork = manager.getActiveNetwork();
         if (activeNetwork != null) {
            NetworkCapabilities capabilities = manager.getNetworkCapabilities(activeNetwork);
            if (capabilities != null) {
               // 12 is the internet capability
               online = capabilities.hasCapability(12);
            } else {
               online = false;
            }
         } else {
            online = false;
         }
      }

      if (!online) {
         Logs.INSTANCE.info("auth_route select_failed reason=local_offline tried=0 speculative=%d", new Object[]{speculative ? 1 : 0});
         throw new AuthRouteException(3, null);
      }

      long now = ((Number) this.clock.now()).longValue();
      Iterable routes = ArraysKt.asList(new EndpointRoute[]{this.primary, this.secondary});
      ArrayList cooling;
      ArrayList ready;
      synchronized (this.lock) {
         ready = new ArrayList<>();
         cooling = new ArrayList<>();
         Iterator iterator = routes.iterator();
         while (iterator.hasNext()) {
            Object item = iterator.next();
            EndpointRoute route = (EndpointRoute) item;
            Long until = (Long) this.cooldownUntil.get(route);
            long cooldownEnd = until != null ? until : Long.MIN_VALUE;
            // Example: with now 100, a primary deadline of 90 and a secondary deadline of 150,
            // primary is ready and secondary is cooling; a route never cooled has no entry and
            // counts as ready.
            if (cooldownEnd <= now) {
               ready.add(item);
            } else {
               cooling.add(item);
            }
         }
      }

      ArrayList failed = new ArrayList<>();
      if (speculative) {
         // a speculative selection tries the cooling routes in the first pass too
         ready = (ArrayList) CollectionsKt.plus(ready, cooling);
      }
      Set coolingSet = CollectionsKt.toSet(cooling);
      int tried = 0;
      int readySize = ready.size();
      for (int index = 0; index < readySize; index++) {
         EndpointRoute route = (EndpointRoute) ready.get(index);
         tried++;
         boolean isCooling = coolingSet.contains(route);
         ProbeOutcome outcome = this.probe(route, this.connectTimeoutNanos, isCooling);
         if (outcome instanceof ProbeSuccess) {
            cooldownOthers(failed, this, route);
            return route;
         }
         // Local offline ends the selection at once: the remaining routes are skipped and no
         // cooldown is started.
         if (outcome instanceof ProbeOffline) {
            Logs.INSTANCE.info("auth_route select_failed reason=local_offline tried=%d speculative=%d", new Object[]{tried, speculative ? 1 : 0});
            throw new AuthRouteException(3, null);
         }
         failed.add(route);
      }

      // A speculative selection stops after its single pass and starts no cooldowns for the routes
      // that failed.
      if (speculative) {
         Logs.INSTANCE.info("auth_route select_failed reason=speculative_all_routes_failed tried=%d speculative=1", new Object[]{tried});
         throw new IOException("No authentication endpoint is reachable");
      }

      boolean primaryCooling = true;
      int coolingSize = cooling.size();
      for (int index = 0; index < coolingSize; index++) {
         EndpointRoute route = (EndpointRoute) cooling.get(index);
         tried++;
         // Cooling routes get a second chance with the longer timeout, but only in a
         // non-speculative selection.
         ProbeOutcome outcome = this.probe(route, this.speculativeTimeoutNanos, true);
         if (outcome instanceof ProbeSuccess) {
            cooldownOthers(failed, this, route);
            return route;
         }
         if (outcome instanceof ProbeOffline) {
            Logs.INSTANCE.info("auth_route select_failed reason=local_offline tried=%d speculative=%d", new Object[]{tried, speculative ? 1 : 0});
            throw new AuthRouteException(3, null);
         }
         failed.add(route);
      }

      // No route was cooling, so both were probed and failed in the first pass; primary is probed
      // once more with the longer timeout.
      if (cooling.isEmpty()) {
         tried++;
         synchronized (this.lock) {
            Long until = (Long) this.cooldownUntil.get(this.primary);
            // Reads the deadline again under lock, because the snapshot taken before probing may
            // no longer match.
            if ((until != null ? until.longValue() : Long.MIN_VALUE) <= ((Number) this.clock.now()).longValue()) {
               primaryCooling = false;
            }
         }
         ProbeOutcome outcome = this.probe(this.primary, this.speculativeTimeoutNanos, primaryCooling);
         if (outcome instanceof ProbeSuccess) {
            cooldownOthers(failed, this, this.primary);
            return this.primary;
         }
         if (outcome instanceof ProbeOffline) {
            Logs.INSTANCE.info("auth_route select_failed reason=local_offline tried=%d speculative=%d", new Object[]{tried, speculative ? 1 : 0});
            throw new AuthRouteException(3, null);
         }
         // Primary can be in failed twice here; startCooldown simply overwrites its deadline.
         failed.add(this.primary);
      }

      // Always true at this point, since a speculative selection has already thrown; every failed
      // route now starts a cooldown.
      if (!speculative) {
         int failedSize = failed.size();
         for (int index = 0; index < failedSize; index++) {
            this.startCooldown((EndpointRoute) failed.get(index));
         }
      }

      Logs.INSTANCE.info("auth_route select_failed reason=all_routes_failed tried=%d speculative=%d", new Object[]{tried, speculative ? 1 : 0});
      throw new IOException("No authentication endpoint is reachable");
   }

   /**
    * Runs selectRoute synchronously and settles the future. On success it assigns the next
    * generation, moves to ActiveRouteState and completes the future, all inside lock. On any
    * throwable it returns to Idle if the state is still probing this future, then completes the
    * future exceptionally so that joiners receive the same error.
    */
   public final void runSelection(CompletableFuture future, boolean speculative) {
      try {
         EndpointRoute route = this.selectRoute(speculative);
         synchronized (this.lock) {
            AuthRoute selected = new AuthRoute(route, this.nextId++);
            this.state = new ActiveRouteState(selected);
            future.complete(selected);
         }
         Logs.INSTANCE.debug("Authentication endpoint selected (%s) speculative=%d", new Object[]{route.label, speculative ? 1 : 0});
      } catch (Throwable e) {
         synchronized (this.lock) {
            RouterState current = this.state;
            Probing probing = current instanceof Probing ? (Probing) current : null;
            if ((probing != null ? probing.future : null) == future) {
               this.state = IdleState.INSTANCE;
            }
         }
         future.completeExceptionally(e);
      }
   }

   /**
    * Only the current active route with a matching generation is honoured: its endpoint is cooled
    * and the state returns to Idle. Example: holding generation 1 while the active route has
    * generation 2 does nothing, and so does calling it when no route is active.
    */
   public final void release(AuthRoute route) {
      synchronized (this.lock) {
         RouterState current = this.state;
         ActiveRouteState active = current instanceof ActiveRouteState ? (ActiveRouteState) current : null;
         if (active != null) {
            if (active.route.generation != route.generation) {
               return;
            }
            this.cooldownUntil.put(route.endpoint, ((Number) this.clock.now()).longValue() + this.cooldownNanos);
            this.state = IdleState.INSTANCE;
            return;
         }
      }
   }

   /**
    * Calls the prober and normalises the result. A thrown offline error becomes ProbeOffline
    * carrying the NetworkErrors code, and any other error becomes ProbeFailure(3, 0); both report
    * 0 elapsed ms. Each outcome is logged together with the cooling flag.
    */
   public final ProbeOutcome probe(EndpointRoute route, long timeout, boolean cooling) {
      Object result;
      try {
         result = (ProbeOutcome) this.prober.invoke(route, timeout);
      } catch (Throwable e) {
         result = ResultKt.createFailure(e);
      }

      Throwable error = result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
      if (error != null) {
         if (NetworkErrors.isOfflineError(error)) {
            result = new ProbeOffline(NetworkErrors.offlineCode(error), 0L);
         } else {
            result = new ProbeFailure(3, 0L);
         }
      }

      ProbeOutcome outcome = (ProbeOutcome) result;
      // Success clears the route's cooldown, making it ready for the next selection.
      if (outcome instanceof ProbeSuccess) {
         synchronized (this.lock) {
            this.cooldownUntil.remove(route);
         }
      }

      Logs.INSTANCE.info("auth_route probe route=%s outcome=%s code=%d ms=%d cooling=%d", new Object[]{route.label, outcome.outcome(), outcome.code(), outcome.elapsedMs(), cooling ? 1 : 0});
      return outcome;
   }

   // throws a checked exception without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
