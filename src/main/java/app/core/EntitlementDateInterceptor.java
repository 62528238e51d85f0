/*
 * An OkHttp interceptor that forwards every request untouched. On a successful response whose path
 * ends in /entitlement, it gives the response's Date header to the shared ServerTimeTracker as
 * whole Unix seconds. The response is returned as received, and its body is never read here.
 */
package app.core;

import java.io.IOException;
import java.util.Date;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * The last application interceptor of the control-plane client (ServiceFactory ids 2 and 77). It
 * shares the server time tracker with the offline manager (id 42) and passes each call on
 * unchanged; the server's `Date` of a successful entitlement answer is recorded in the tracker, for
 * the offline entitlement snapshot that answer is saved as.
 */
public final class EntitlementDateInterceptor implements Interceptor {
    public final ServerTimeTracker serverTimeTracker;

    public EntitlementDateInterceptor(ServerTimeTracker serverTimeTracker) {
        this.serverTimeTracker = serverTimeTracker;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // The encoded path excludes the query string, so a query does not affect the match, but a
        // trailing slash after entitlement stops it.
        String path = chain.request().url().encodedPath();
        if (response.isSuccessful() && path.endsWith("/entitlement")) {
            Date date = response.headers().getDate("Date");
            // Dividing by 1000 truncates, so 12,999 ms records 12. A Date header that is missing
            // or unparseable gives null and leaves the tracker unchanged.
            if (date != null) serverTimeTracker.setPendingHeaderUnix(date.getTime() / 1000L);
        }
        return response;
    }
}
