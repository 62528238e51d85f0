/*
 * Rewrites each request under /auth/v1/ onto the endpoint of the route chosen by
 * AuthRouteSelector, sends it, and reports the outcome back to the selector. intercept reads the
 * selector's state under its lock. An active route is used directly, a probe already in flight is
 * joined by waiting on its future, and the idle state starts a new probe that this caller runs
 * itself. After sending, 421, 3xx and 5xx responses and IO failures that are not offline errors
 * release the route. An offline failure resets the selector to idle, but only if the failing
 * route's generation is still the active one.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class AuthRouteInterceptor implements Interceptor {
    public static final AuthRouteInterceptor2 Companion = new AuthRouteInterceptor2();
    public final AuthRouteSelector router;
    /**
     * Timeout budget in milliseconds; with the 250 ms margin used below, a cancelled call counts
     * as a timeout once it has run for at least 74750 ms.
     */
    public final long routeTimeoutMillis;
    /**
     * now() is read as nanoseconds, since elapsed time is converted with
     * TimeUnit.NANOSECONDS.toMillis.
     */
    public final Clock3 clock;

    public AuthRouteInterceptor(AuthRouteSelector authRouteSelector) {
        Clock3 systemClock = DefaultClock.INSTANCE;
        this.router = authRouteSelector;
        this.routeTimeoutMillis = 75000L;
        this.clock = systemClock;
    }

    @Override
    public Response intercept(Interceptor.Chain realInterceptorChain) throws IOException {
        try {
            // Start timestamp, taken before route selection so that elapsed time includes any wait
            // on a joined flight.
            long jLongValue = ((Number) this.clock.now()).longValue();
            AuthRouteSelector authRouteSelector = this.router;
            AuthRouterCompanion authRouterCompanion = AuthRouteSelector.Companion;
            AuthRoute route = null;
            CompletableFuture future = null;
            boolean speculative = false;
            boolean startsFlight = false;
            boolean timedOut = false;
            // The state is read and the move from idle to Probing is made under the selector lock,
            // so exactly one caller starts a flight and later callers see Probing and join its
            // future.
            synchronized (authRouteSelector.lock) {
                RouterState routerState = authRouteSelector.state;
                if (routerState instanceof ActiveRouteState) {
                    route = ((ActiveRouteState) routerState).route;
                } else if (routerState instanceof Probing) {
                    Probing probing = (Probing) routerState;
                    future = probing.future;
                    speculative = probing.speculative;
                } else {
                    if (!Intrinsics.areEqual(routerState, IdleState.INSTANCE)) {
                        // Any state other than active, probing or idle is rejected here by
                        // throwing.
                        throw new ParcelReadException(0);
                    }
                    future = new CompletableFuture<>();
                    // The flight this caller starts is marked non-speculative.
                    authRouteSelector.state = new Probing(future, false);
                    startsFlight = true;
                }
            }
            // Without an active route, either start the selection flight or join the running one.
            if (future != null) {
                if (startsFlight) {
                    // runSelection is called after the lock is released, so callers that join can
                    // still read the state while the selection is under way.
                    authRouteSelector.runSelection(future, speculative);
                    route = AuthRouteSelector.awaitResult(future);
                } else {
                    // A caller that joined a flight which fails with an IOException retries once
                    // through connect(true); any other exception propagates unchanged.
                    try {
                        route = AuthRouteSelector.awaitResult(future);
                    } catch (Exception e) {
                        if (!(e instanceof IOException)) {
                            throw e;
                        }
                        Logs.logger.debug("auth_route joined_flight_failed_retry_once class=%s speculative=%d", e.getClass().getSimpleName(), 0);
                        route = authRouteSelector.connect(true);
                    }
                }
            }
            Request.Builder gs = realInterceptorChain.request().newBuilder();
            HttpUrl bandwidthQualityEstimator = realInterceptorChain.request().url();
            EndpointRoute codingErrorAction = route.endpoint;
            Intrinsics.checkNotNullParameter(bandwidthQualityEstimator, "original");
            Intrinsics.checkNotNullParameter(codingErrorAction, "endpoint");
            // Only paths under /auth/v1/ are rewritten; any other path throws
            // IllegalArgumentException before anything is sent.
            if (!StringsKt.startsWith(bandwidthQualityEstimator.encodedPath(), "/auth/v1/", false)) {
                throw new IllegalArgumentException("Unexpected authentication path");
            }
            // Example: /auth/v1/login with an endpoint pathPrefix of "/api/" becomes "/api/login".
            // Scheme, host and port come from the endpoint's baseUrl, and the query stays, because
            // the builder starts from the original URL.
            String strRemovePrefix = StringsKt.removePrefix(bandwidthQualityEstimator.encodedPath(), "/auth/v1/");
            HttpUrl.Builder hlsSegmentFetcher = bandwidthQualityEstimator.newBuilder();
            HttpUrl endpointUrl = codingErrorAction.baseUrl;
            hlsSegmentFetcher.scheme(endpointUrl.scheme());
            hlsSegmentFetcher.host(endpointUrl.host());
            hlsSegmentFetcher.port(endpointUrl.port());
            String strConcat = codingErrorAction.pathPrefix.concat(strRemovePrefix);
            Intrinsics.checkNotNullParameter(strConcat, "encodedPath");
            // The joined path must begin with "/", so a pathPrefix without a leading slash makes
            // the request fail here.
            if (!StringsKt.startsWith(strConcat, "/", false)) {
                throw new IllegalArgumentException("unexpected encodedPath: ".concat(strConcat));
            }
            hlsSegmentFetcher.encodedPath(strConcat);
            gs.url(hlsSegmentFetcher.build());
            Request request = gs.build();
            RequestBody metaFromRequest = request.body();
            if (metaFromRequest != null) {
                String str2 = request.method();
                // Bodies of requests other than GET and HEAD are wrapped in RouteMetaBody unless
                // they are one-shot; one-shot bodies are sent as they are.
                if (!Intrinsics.areEqual(str2, "GET") && !Intrinsics.areEqual(str2, "HEAD") && !metaFromRequest.isOneShot()) {
                    Request.Builder rebuilt = request.newBuilder();
                    rebuilt.method(str2, new RouteMetaBody(metaFromRequest));
                    request = rebuilt.build();
                }
            }
            try {
                Response responseProceed = realInterceptorChain.proceed(request);
                int i = responseProceed.code();
                // Example: 421, 302 and 503 release the route, yet the response is still returned
                // to the caller. A 404 or any 2xx leaves the route active.
                if (i == 421 || 300 <= i && i < 400 || 500 <= i && i < 600) {
                    this.router.release(route);
                    Logs.logger.warn("auth_route send_failed route=%s class=route_fail code=%d", route.endpoint.label, responseProceed.code());
                }
                return responseProceed;
            } catch (Exception e) {
                if (!(e instanceof IOException)) {
                    throw e;
                }
                IOException e2 = (IOException) e;
                boolean z2 = realInterceptorChain.call().isCanceled();
                long elapsedMillis = TimeUnit.NANOSECONDS.toMillis(((Number) this.clock.now()).longValue() - jLongValue);
                // A cancelled call is a timeout when at least 74750 ms have passed. Otherwise only
                // an InterruptedIOException whose message contains "timeout", in any case, counts.
                // A call cancelled after 10 s with another message takes the cancelled path.
                if (!z2 || elapsedMillis < this.routeTimeoutMillis - 250L) {
                    if (e2 instanceof InterruptedIOException) {
                        String message = e2.getMessage();
                        if (message != null && StringsKt.contains(message, "timeout", true)) {
                            timedOut = true;
                        }
                    }
                } else {
                    timedOut = true;
                }
                // Cancellations that are not timeouts are rethrown without touching the route.
                if (z2 && !timedOut) {
                    Logs.logger.debug("auth_route send_failed route=%s class=cancelled code=0 ms=%d", route.endpoint.label, elapsedMillis);
                    throw e2;
                }
                // Failures that are not offline errors, timeouts included, release the route and
                // rethrow the original exception.
                if (!NetworkErrors.isOfflineError(e2)) {
                    this.router.release(route);
                    Logs.logger.warn("auth_route send_failed route=%s class=%s code=0 ms=%d", route.endpoint.label,
                            timedOut ? "timeout" : "route_fail", elapsedMillis);
                    throw e2;
                }
                AuthRouteSelector authRouteSelector2 = this.router;
                authRouteSelector2.getClass();
                // On an offline failure the route is not released. Instead the selector goes back
                // to idle under its lock, so the next request starts a fresh selection.
                synchronized (authRouteSelector2.lock) {
                    RouterState routerState = authRouteSelector2.state;
                    ActiveRouteState activeRouteState;
                    if (routerState instanceof ActiveRouteState) {
                        activeRouteState = (ActiveRouteState) routerState;
                    } else {
                        activeRouteState = null;
                    }
                    // Only drop the active route if it is still the one that just failed.
                    if (activeRouteState != null && activeRouteState.route.generation == route.generation) {
                        authRouteSelector2.state = IdleState.INSTANCE;
                    }
                }
                Logs.logger.warn("auth_route send_failed route=%s class=local_offline code=%d", route.endpoint.label, NetworkErrors.offlineCode(e2));
                // The offline failure reaches the caller wrapped in AuthRouteException with code
                // 1.
                throw new AuthRouteException(1, e2);
            }
        } catch (Throwable thrown) {
            // Every throwable, checked ones included, is rethrown as it is, without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
