/*
 * Supplies OkHttp interceptors, each instance picking its behaviour from kind. intercept takes the
 * chain, may check or rewrite the request, and either passes it on with chain.proceed or answers
 * without the network. It may replace the response before returning it, and anything thrown inside
 * is rethrown unchanged through sneakyThrow. Only the cache kind uses stripBody and isEndToEnd,
 * which attach body-less copies of responses and merge headers when a server answers 304. The
 * capped kinds read the whole body into memory and return a fresh body, since the original one is
 * consumed.
 */
package app.core;

import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;
import okhttp3.internal.Util;
import kotlin.jvm.internal.Intrinsics;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import okhttp3.Call;
import okhttp3.CacheControl;
import okhttp3.EventListener;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.cache.CacheStrategy;
import okhttp3.internal.connection.ConnectInterceptor;
import okhttp3.internal.connection.RealCall;
import okio.Buffer;
import okio.BufferedSource;

// Each kind is a separate interceptor: 0 answers from the cache, 1 opens the exchange,
// 2 and 4 cap research response bodies, 3, 5 and 6 check the request context, the rest adds API headers.
public final class Interceptors implements Interceptor {
    /**
     * Shared instance of kind 1, the connect kind.
     */
    public static final Interceptors CONNECT = new Interceptors(1);
    /**
     * Selects the case in intercept: 0 to 6 each have their own case, and every other value adds
     * the API headers.
     */
    public final int kind;

    public Interceptors(int kind) {
        this.kind = kind;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) {
        try {
            switch (this.kind) {
                case 0:
                    {
                        System.currentTimeMillis();
                        Request request = chain.request();
                        Intrinsics.checkNotNullParameter(request, "request");
                        // The strategy starts from the request alone with no cached response, so
                        // the request goes to the network unless only-if-cached replaces the
                        // strategy.
                        CacheStrategy strategy = new CacheStrategy(request, null);
                        CacheControl cacheControl = request.cacheControl();
                        // The request parses Cache-Control from its headers once and keeps it, so
                        // later reads reuse it.
                        if (cacheControl == null) {
                            cacheControl = CacheControl.parse(request.headers());
                        }
                        // Example: a request sent with Cache-Control: only-if-cached gets a
                        // strategy with neither a network request nor a cached response, and so
                        // takes the 504 branch below.
                        if (cacheControl.onlyIfCached()) {
                            strategy = new CacheStrategy(null, null);
                        }
                        Call call = chain.call();
                        RealCall realCall;
                        if (call instanceof RealCall) {
                            realCall = (RealCall) call;
                        } else {
                            realCall = null;
                        }
                        if (realCall != null) {
                            EventListener eventListener = realCall.getEventListener$okhttp();
                        }
                        Request networkRequest = strategy.getNetworkRequest();
                        Response cacheResponse = strategy.getCacheResponse();
                        Response response;
                        if (networkRequest == null && cacheResponse == null) {
                            ArrayList list = new ArrayList<>(20);
                            Protocol protocol = Protocol.HTTP_1_1;
                            ResponseBody emptyBody = Util.EMPTY_RESPONSE;
                            long receivedAt = System.currentTimeMillis();
                            Headers headers = Headers.of((String[]) list.toArray(new String[0]));
                            // A 504 with no headers, an empty body, -1 as the sent time and now as
                            // the received time tells the caller the request could not be served
                            // without the network.
                            response = new Response(request, protocol, "Unsatisfiable Request (only-if-cached)", 504, null, headers, emptyBody, null, null,
                                    null, -1L, receivedAt, null);
                            Intrinsics.checkNotNullParameter(call, "call");
                        } else if (networkRequest == null) {
                            Intrinsics.checkNotNull(cacheResponse);
                            Response.Builder builder = cacheResponse.newBuilder();
                            Response strippedCache = stripBody(cacheResponse);
                            builder.cacheResponse(strippedCache);
                            response = builder.build();
                            Intrinsics.checkNotNullParameter(call, "call");
                        } else {
                            if (cacheResponse != null) {
                                Intrinsics.checkNotNullParameter(call, "call");
                            }
                            // Reached whenever a network request exists; the network response is
                            // compared with any cached one before either is returned.
                            Response networkResponse = chain.proceed(networkRequest);
                            if (cacheResponse != null) {
                                // A 304 means the cached copy is still valid, so the headers of
                                // both responses are merged onto the cached response.
                                if (networkResponse.code() == 304) {
                                    Response.Builder builder = cacheResponse.newBuilder();
                                    Headers networkHeaders = networkResponse.headers();
                                    ArrayList list = new ArrayList<>(20);
                                    Headers cachedHeaders = cacheResponse.headers();
                                    int size = cachedHeaders.size();
                                    // Keeps a cached header unless it is a Warning whose value
                                    // starts with 1, and even then only if it is a content header,
                                    // a hop-by-hop header, or absent from the 304. Example: a
                                    // cached ETag a is dropped when the 304 carries ETag b. A
                                    // cached Warning starting with 110 is dropped, and a cached
                                    // Content-Type stays.
                                    for (int i = 0; i < size; i++) {
                                        String name = cachedHeaders.name(i);
                                        String value = cachedHeaders.value(i);
                                        if ((!"Warning".equalsIgnoreCase(name) || !StringsKt.startsWith(value, "1", false))
                                                && ("Content-Length".equalsIgnoreCase(name)
                                                || "Content-Encoding".equalsIgnoreCase(name)
                                                || "Content-Type".equalsIgnoreCase(name) || !isEndToEnd(name) || networkHeaders.get(name) == null)) {
                                            Intrinsics.checkNotNullParameter(name, "name");
                                            Intrinsics.checkNotNullParameter(value, "value");
                                            list.add(name);
                                            // Values are trimmed before they are added, and names
                                            // and values alternate in the list in the order
                                            // Headers.of expects.
                                            list.add(StringsKt.trim(value).toString());
                                        }
                                    }
                                    int networkSize = networkHeaders.size();
                                    // Adds every end-to-end header of the 304 except the three
                                    // content headers, so the cached body's Content-Length,
                                    // Content-Encoding and Content-Type are kept.
                                    for (int i = 0; i < networkSize; i++) {
                                        String name = networkHeaders.name(i);
                                        if (!"Content-Length".equalsIgnoreCase(name)
                                                && !"Content-Encoding".equalsIgnoreCase(name)
                                                && !"Content-Type".equalsIgnoreCase(name) && isEndToEnd(name)) {
                                            String value = networkHeaders.value(i);
                                            Intrinsics.checkNotNullParameter(name, "name");
                                            Intrinsics.checkNotNullParameter(value, "value");
                                            list.add(name);
                                            list.add(StringsKt.trim(value).toString());
                                        }
                                    }
                                    builder.headers(Headers.of((String[]) list.toArray(new String[0])));
                                    // The timing comes from the network exchange, not from when
                                    // the cached copy was stored.
                                    builder.sentRequestAtMillis(networkResponse.sentRequestAtMillis());
                                    builder.receivedResponseAtMillis(networkResponse.receivedResponseAtMillis());
                                    Response strippedCache = stripBody(cacheResponse);
                                    builder.cacheResponse(strippedCache);
                                    Response strippedNetwork = stripBody(networkResponse);
                                    builder.networkResponse(strippedNetwork);
                                    builder.build();
                                    ResponseBody body = networkResponse.body();
                                    Intrinsics.checkNotNull(body);
                                    body.close();
                                    Intrinsics.checkNotNull(null);
                                    throw null;
                                }
                                // When the server answered with anything other than 304, the
                                // cached body is closed because the network response replaces it.
                                ResponseBody cachedBody = cacheResponse.body();
                                if (cachedBody != null) {
                                    Util.closeQuietly(cachedBody);
                                }
                            }
                            // The returned response carries the network body, with body-less
                            // copies of the cached and network responses attached. stripBody
                            // passes null through, so a missing cached response stays null.
                            Response.Builder builder = networkResponse.newBuilder();
                            Response strippedCache = stripBody(cacheResponse);
                            builder.cacheResponse(strippedCache);
                            Response strippedNetwork = stripBody(networkResponse);
                            builder.networkResponse(strippedNetwork);
                            response = builder.build();
                        }
                        return response;
                    }
                case 1:
                    {
                        // This kind is OkHttp's ConnectInterceptor: under the call lock it requires
                        // that the call still expects exchanges and that no request or response
                        // body is open, asks the finder for a healthy connection (extensive health
                        // checks for any method other than GET), records route failures, marks both
                        // bodies open, fails a canceled call before any request bytes are written,
                        // and continues the chain with the exchange attached to a copy of the chain.
                        return ConnectInterceptor.INSTANCE.intercept(chain);
                    }
                case 2:
                    {
                        // Reads at most 64 KiB of the research response into memory and rejects
                        // anything larger with an IOException.
                        Response response = chain.proceed(chain.request());
                        ResponseBody body = response.body();
                        if (body != null) {
                            byte[] bytes;
                            try {
                                BufferedSource source = body.source();
                                // Asking for one byte past the limit tells the two cases apart. A
                                // 70,000-byte body fills the buffer to 65,537 and fails the check
                                // below, while a body of exactly 65,536 bytes ends the source at
                                // 65,536 and passes.
                                source.request(65537L);
                                if (source.getBuffer().size() > 65536L) {
                                    throw new IOException("Research response too large");
                                }
                                // Passing the check means the source is exhausted, so this reads
                                // only what is already buffered.
                                bytes = source.readByteArray();
                            } catch (Throwable e) {
                                try {
                                    throw e;
                                } finally {
                                    CloseableKt.closeFinally(body, e);
                                }
                            }
                            // The original body is closed once its bytes are copied. A new body
                            // with the same content type and the exact byte count replaces it,
                            // since the consumed body could no longer be read.
                            body.close();
                            Response.Builder builder = response.newBuilder();
                            MediaType contentType = body.contentType();
                            Buffer buffer = new Buffer();
                            buffer.write(bytes);
                            long length = bytes.length;
                            builder.body(ResponseBody.create(buffer, contentType, length));
                            response = builder.build();
                        }
                        return response;
                    }
                case 3:
                    {
                        Class<ResearchContext> type = ResearchContext.class;
                        Request request = chain.request();
                        ResearchContext pendingCall = request.tag(type);
                        // Fails when the request has no ResearchContext tag or the tag is no longer
                        // active, so stale sessions never reach the network.
                        if (pendingCall == null || !(Boolean) pendingCall.active.now()) {
                            throw new IOException("Research session changed");
                        }
                        return chain.proceed(request);
                    }
                case 4:
                    {
                        // Works like kind 2, except that any non-200 response gets an empty body
                        // instead, and an oversize 200 body fails with InvalidResponseException.
                        Response response = chain.proceed(chain.request());
                        ResponseBody body = response.body();
                        if (body != null) {
                            if (response.code() != 200) {
                                body.close();
                                Response.Builder builder = response.newBuilder();
                                byte[] bytes = new byte[0];
                                Buffer buffer = new Buffer();
                                buffer.write(bytes);
                                // The replacement body has length 0 and no media type, so a
                                // research response with any status other than 200 reaches the
                                // caller with no body content.
                                builder.body(ResponseBody.create(buffer, null, 0));
                                response = builder.build();
                            } else {
                                byte[] bytes;
                                try {
                                    BufferedSource source = body.source();
                                    source.request(65537L);
                                    if (source.getBuffer().size() > 65536L) {
                                        throw new InvalidResponseException("Invalid research response");
                                    }
                                    bytes = source.readByteArray();
                                } catch (Throwable e) {
                                    try {
                                        throw e;
                                    } finally {
                                        CloseableKt.closeFinally(body, e);
                                    }
                                }
                                body.close();
                                Response.Builder builder = response.newBuilder();
                                MediaType contentType = body.contentType();
                                Buffer buffer = new Buffer();
                                buffer.write(bytes);
                                long length = bytes.length;
                                builder.body(ResponseBody.create(buffer, contentType, length));
                                response = builder.build();
                            }
                        }
                        return response;
                    }
                case 5:
                    {
                        Class<ResearchContext> type = ResearchContext.class;
                        Request request = chain.request();
                        ResearchContext pendingCall = request.tag(type);
                        // Performs the same ResearchContext check as kind 3.
                        if (pendingCall == null || !(Boolean) pendingCall.active.now()) {
                            throw new IOException("Research session changed");
                        }
                        return chain.proceed(request);
                    }
                case 6:
                    {
                        Class<FleetContext> type = FleetContext.class;
                        Request request = chain.request();
                        FleetContext fleetContext = request.tag(type);
                        // The same check runs against the request's FleetContext tag; a missing
                        // tag, or one whose active clock reports false, stops the call before it
                        // proceeds.
                        if (fleetContext == null || !(Boolean) fleetContext.active.now()) {
                            throw new IOException("Fleet request context changed");
                        }
                        return chain.proceed(request);
                    }
                default:
                    {
                        Request.Builder builder = chain.request().newBuilder();
                        // addHeader appends rather than replaces, so a request that already
                        // carries either header ends up with two values for it.
                        builder.addHeader("apikey", "YOUR_API_KEY");
                        builder.addHeader("Content-Type", "application/json");
                        return chain.proceed(builder.build());
                    }
            }
        } catch (Throwable thrown) {
            // The outer throw is never reached because sneakyThrow always throws; the statement
            // only lets Java accept that the catch block ends here. Exceptions keep their original
            // type.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // OkHttp's cache interceptor helpers: a response as attached to another one, without its body.
    private static Response stripBody(Response response) {
        // A null response stays null, and a response without a body is returned as the same
        // object; otherwise a copy with its body set to null is built.
        return response != null && response.body() != null ? response.newBuilder().body(null).build() : response;
    }

    // Whether a header is end-to-end rather than one of the hop-by-hop headers, which are never
    // taken over from a validating response.
    private static boolean isEndToEnd(String name) {
        // Excludes eight header names, compared ignoring case, so connection-level headers such as
        // Transfer-Encoding in a 304 never replace cached ones.
        return !"Connection".equalsIgnoreCase(name) && !"Keep-Alive".equalsIgnoreCase(name)
                && !"Proxy-Authenticate".equalsIgnoreCase(name) && !"Proxy-Authorization".equalsIgnoreCase(name)
                && !"TE".equalsIgnoreCase(name) && !"Trailers".equalsIgnoreCase(name)
                && !"Transfer-Encoding".equalsIgnoreCase(name) && !"Upgrade".equalsIgnoreCase(name);
    }
}
