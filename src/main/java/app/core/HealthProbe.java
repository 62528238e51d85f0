package app.core;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The auth endpoints' health probe (kind 6 of the shrunk lambdas): invoke(endpoint, timeoutMs)
 * asks the endpoint's health URL and returns a ProbeOutcome.
 */
public final class HealthProbe implements Function2 {
    public final int kind;
    public final Object target;

    public HealthProbe(int kind, OkHttpClient client) {
        this.kind = kind;
        this.target = client;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Kind 6 probes an endpoint and returns a result object carrying latency in
        // milliseconds instead of throwing on network failure.
        EndpointRoute endpoint = (EndpointRoute) p1;
        final long timeoutMs = (Long) p2;
        Intrinsics.checkNotNullParameter(endpoint, "endpoint");
        final OkHttpClient client = (OkHttpClient) this.target;
        final Request.Builder eventBus = new Request.Builder();
        // The request URL is kept so a redirect to another URL can be reported as an error
        // even when the final status is 200. The probe asks the endpoint's health URL.
        HttpUrl expectedUrl = endpoint.healthUrl;
        eventBus.url(expectedUrl);
        eventBus.addHeader("apikey", "YOUR_SUPABASE_PUBLISHABLE_KEY");
        eventBus.get();
            Call call = client.newCall(eventBus.build());
            TimeUnit timeUnit = TimeUnit.MILLISECONDS;
            // The call-wide timeout covers the whole exchange, so a slow body or slow
            // connect both surface as an InterruptedIOException.
            call.timeout().timeout(timeoutMs, timeUnit);

            // Latency is measured from just before execution, so request building is not
            // counted.
            long start = System.nanoTime();
            try {
                Response response = call.execute();
                try {
                    int httpStatus = response.code();
                    // Only an exact 200 at the originally requested URL counts as success;
                    // any other status, including other 2xx codes, is an HTTP error.
                    if (httpStatus != 200 || !Intrinsics.areEqual(response.request().url(), expectedUrl)) {
                        long latencyMs = ElapsedClock.since(start);
                        p1 = new HttpErrorResult(httpStatus, latencyMs);
                    } else {
                        long latencyMs = ElapsedClock.since(start);
                        p1 = new ProbeSuccess(latencyMs);
                    }
                } catch (Throwable originalException) {
                    try {
                        throw originalException;
                    } catch (Throwable originalException2) {
                        CloseableKt.closeFinally(response, originalException);
                        throw originalException2;
                    }
                }
                // The response is closed only on the normal path; the failure path closes
                // it inside the catch above.
                response.close();
            } catch (InterruptedIOException e) {
                long missedTime = ElapsedClock.since(start);
                p1 = new TimeoutResult(missedTime);
            } catch (IOException e) {
                // Other IO errors are split by whether the device itself is offline: other
                // failures get the fixed code 2, offline ones the errno from offlineCode.
                if (!NetworkErrors.isOfflineError(e)) {
                    long latencyMs = ElapsedClock.since(start);
                    p1 = new ProbeFailure(2, latencyMs);
                } else {
                    long latencyMs = ElapsedClock.since(start);
                    int timeoutCode = NetworkErrors.offlineCode(e);
                    p1 = new ProbeOffline(timeoutCode, latencyMs);
                }
            }

        return p1;
    }
}
