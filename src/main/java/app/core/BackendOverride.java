/*
 * Reads a base URL from private shared preferences on every request and rewrites the request's
 * scheme, host and port to it, so a changed setting applies to the next request. The intended host
 * travels in a header, and the response is rebuilt around the original request.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The backend setting: when the preference {@link #KEY} in {@link #PREFS} holds a base URL, every
 * request of the component's clients goes to that scheme, host and port instead (the path stays; the
 * host it was meant for travels in {@link #ORIGINAL_HOST}). Unset, the built-in hosts are used. The
 * response carries the original request, so callers see no difference.
 */
public final class BackendOverride implements Interceptor {
    public static final String PREFS = "aegis_backend";
    public static final String KEY = "base_url";
    public static final String ORIGINAL_HOST = "X-Aegis-Original-Host";

    private final SharedPreferences prefs;

    public BackendOverride(Context context) {
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String base = prefs.getString(KEY, null);
        if (base == null || base.isEmpty()) {
            return chain.proceed(request);
        }
        // HttpUrl.get throws IllegalArgumentException for a value that is not an http or https
        // URL. Only scheme, host and port are taken from the base, and port() gives the scheme's
        // default when the base names none.
        HttpUrl target = HttpUrl.get(base);
        HttpUrl url = request.url().newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
        Request rewritten = request.newBuilder().url(url).header(ORIGINAL_HOST, request.url().host()).build();
        // Putting the original request back means code outside this interceptor sees the URL it
        // asked for, not the rewritten one.
        return chain.proceed(rewritten).newBuilder().request(request).build();
    }
}
