/*
 * Adds a bearer Authorization header, taken from the token holder, to each outgoing control-plane
 * request, and reads the token once per request.
 */
package app.core;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Control-plane interceptor (ServiceFactory id 7): each request carries the token the token holder
 * has when the request is sent, the same holder the session manager uses. A request that already
 * names its own Authorization, or one sent before sign-in, goes out as it is.
 */
public final class AccountRequestSnapshotInterceptor implements Interceptor {
    public final DeviceIdentity deviceIdentity;
    public final TokenHolder tokenHolder;

    public AccountRequestSnapshotInterceptor(DeviceIdentity deviceIdentity, TokenHolder tokenHolder) {
        this.deviceIdentity = deviceIdentity;
        this.tokenHolder = tokenHolder;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // The token is read once into a local, so the null check and the header use the same value
        // even if the holder changes in between.
        String token = this.tokenHolder.token;
        // An explicit header always wins, so a caller's own Authorization header is never
        // replaced.
        if (token == null || request.header("Authorization") != null) {
            return chain.proceed(request);
        }
        // Example: the token abc produces the header "Authorization: Bearer abc". The request is
        // rebuilt, so the original request object is left unchanged.
        return chain.proceed(request.newBuilder().header("Authorization", "Bearer " + token).build());
    }
}
