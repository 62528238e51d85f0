package app.core;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * The last application interceptor of the control-plane client (ServiceFactory ids 2 and 77). It
 * shares the server time tracker with the offline manager (id 42) and passes each call on
 * unchanged.
 */
public final class EntitlementDateInterceptor implements Interceptor {
    public final ServerTimeTracker serverTimeTracker;

    public EntitlementDateInterceptor(ServerTimeTracker serverTimeTracker) {
        this.serverTimeTracker = serverTimeTracker;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
