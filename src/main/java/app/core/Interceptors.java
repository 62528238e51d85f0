package app.core;

import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;
import okhttp3.internal.Util;
import kotlin.jvm.internal.Intrinsics;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

// Each kind is a separate interceptor: 0 answers from the cache, 1 opens the exchange,
// 2 and 4 cap research response bodies, 3, 5 and 6 check the request context, the rest adds API headers.
public final class Interceptors implements Provider3 {
    /**
     * Shared instance for the exchange-opening interceptor; it holds no state besides its kind.
     */
    public static final Interceptors CONNECT = new Interceptors(1);
    public final int kind;

    public Interceptors(int kind) {
        this.kind = kind;
    }

    /**
     * Dispatches on kind; every Throwable, checked ones included, is rethrown unchanged through
     * sneakyThrow.
     */
    @Override
    public final HttpResponse provide(InterceptorChain chain) {
        try {
            switch (this.kind) {
                case 0:
                    {
                        System.currentTimeMillis();
                        HttpRequest request = chain.request;
                        Intrinsics.checkNotNullParameter(request, "request");
                        // Starts from a strategy that sends the request to the network and has no
                        // cached response.
                        StrategyHolder strategy = new StrategyHolder(request, null, false);
                        CacheControl cacheControl = (CacheControl) request.cacheControl;
                        // Parses Cache-Control from the request headers once and stores it on the
                        // request, so later reads reuse it.
                        if (cacheControl == null) {
                            int initMarker = CacheControl.initMarker;
                            cacheControl = KeyCodeMapper.parseCacheControl((RouteEntry) request.headers);
                            request.cacheControl = cacheControl;
                        }
                        // With only-if-cached both sides are null, which leads to the synthetic
                        // 504 below.
                        if (cacheControl.onlyIfCached) {
                            strategy = new StrategyHolder(null, null, false);
                        }
                        RealCall call = chain.call;
                        RealCall realCall;
                        if (call != null) {
                            realCall = call;
                        } else {
                            realCall = null;
                        }
                        if (realCall != null) {
                            ServerSelector eventListener = realCall.eventListener;
                        }
                        HttpRequest networkRequest = (HttpRequest) strategy.networkRequest;
                        HttpResponse cacheResponse = (HttpResponse) strategy.cacheResponse;
                        HttpResponse response;
                        // Neither network nor cache is allowed, so the answer is a 504 with an
                        // empty body and no headers.
                        if (networkRequest == null && cacheResponse == null) {
                            ArrayList list = new ArrayList<>(20);
                            Protocol protocol = Protocol.HTTP_1_1;
                            SourceResponseBody emptyBody = Util.EMPTY_RESPONSE;
                            long receivedAt = System.currentTimeMillis();
                            RouteEntry headers = new RouteEntry((String[]) list.toArray(new String[0]));
                            response = new HttpResponse(request, protocol, "Unsatisfiable Request (only-if-cached)", 504, null, headers, emptyBody, null, null,
                                    null, -1L, receivedAt, null);
                            Intrinsics.checkNotNullParameter(call, "call");
                        } else if (networkRequest == null) {
                            Intrinsics.checkNotNull(cacheResponse);
                            ResponseBuilder builder = cacheResponse.newBuilder();
                            HttpResponse strippedCache = ServerSelector.stripBody(cacheResponse);
                            ResponseBuilder.checkSupportResponse(strippedCache, "cacheResponse");
                            builder.cacheResponse = strippedCache;
                            response = builder.build();
                            Intrinsics.checkNotNullParameter(call, "call");
                        } else {
                            if (cacheResponse != null) {
                                Intrinsics.checkNotNullParameter(call, "call");
                            }
                            // Network is required; this forwards the request down the rest of the
                            // chain.
                            HttpResponse networkResponse = chain.proceed(networkRequest);
                            if (cacheResponse != null) {
                                // A 304 means the cached copy is still valid, so cached and
                                // network headers are merged.
                                if (networkResponse.code == 304) {
                                    ResponseBuilder builder = cacheResponse.newBuilder();
                                    RouteEntry networkHeaders = networkResponse.headers;
                                    ArrayList list = new ArrayList<>(20);
                                    RouteEntry cachedHeaders = cacheResponse.headers;
                                    int size = cachedHeaders.size();
                                    for (int i = 0; i < size; i++) {
                                        String name = cachedHeaders.name(i);
                                        String value = cachedHeaders.value(i);
                                        // Keeps a cached header unless it is a Warning starting
                                        // with "1". Content headers and hop-by-hop headers are
                                        // always kept, and other end-to-end headers are kept only
                                        // when the network response lacks them.
                                        if ((!"Warning".equalsIgnoreCase(name) || !StringsKt.startsWith(value, "1", false))
                                                && ("Content-Length".equalsIgnoreCase(name)
                                                || "Content-Encoding".equalsIgnoreCase(name)
                                                || "Content-Type".equalsIgnoreCase(name) || !ServerSelector.isEndToEnd(name) || networkHeaders.get(name) == null)) {
                                            Intrinsics.checkNotNullParameter(name, "name");
                                            Intrinsics.checkNotNullParameter(value, "value");
                                            list.add(name);
                                            list.add(StringsKt.trim(value).toString());
                                        }
                                    }
                                    int networkSize = networkHeaders.size();
                                    for (int i = 0; i < networkSize; i++) {
                                        String name = networkHeaders.name(i);
                                        // Adds the network's end-to-end headers except the content
                                        // headers, so the body stays described by the cache.
                                        if (!"Content-Length".equalsIgnoreCase(name)
                                                && !"Content-Encoding".equalsIgnoreCase(name)
                                                && !"Content-Type".equalsIgnoreCase(name) && ServerSelector.isEndToEnd(name)) {
                                            String value = networkHeaders.value(i);
                                            Intrinsics.checkNotNullParameter(name, "name");
                                            Intrinsics.checkNotNullParameter(value, "value");
                                            list.add(name);
                                            list.add(StringsKt.trim(value).toString());
                                        }
                                    }
                                    builder.headers = new RouteEntry((String[]) list.toArray(new String[0])).newBuilder();
                                    // Timing comes from the network exchange, not from when the
                                    // entry was cached.
                                    builder.sentRequestAtMillis = networkResponse.sentRequestAtMillis;
                                    builder.receivedResponseAtMillis = networkResponse.receivedResponseAtMillis;
                                    HttpResponse strippedCache = ServerSelector.stripBody(cacheResponse);
                                    ResponseBuilder.checkSupportResponse(strippedCache, "cacheResponse");
                                    builder.cacheResponse = strippedCache;
                                    HttpResponse strippedNetwork = ServerSelector.stripBody(networkResponse);
                                    ResponseBuilder.checkSupportResponse(strippedNetwork, "networkResponse");
                                    builder.networkResponse = strippedNetwork;
                                    builder.build();
                                    ResponseBody body = networkResponse.body;
                                    Intrinsics.checkNotNull(body);
                                    // The 304 body carries nothing and is closed before leaving
                                    // this branch.
                                    body.close();
                                    Intrinsics.checkNotNull(null);
                                    throw null;
                                }
                                // The network response wins; the cached body is closed so its
                                // source is released.
                                ResponseBody cachedBody = cacheResponse.body;
                                if (cachedBody != null) {
                                    Util.closeQuietly(cachedBody);
                                }
                            }
                            // Both attached copies are stripped of bodies, so only the top-level
                            // response owns a body.
                            ResponseBuilder builder = networkResponse.newBuilder();
                            HttpResponse strippedCache = ServerSelector.stripBody(cacheResponse);
                            ResponseBuilder.checkSupportResponse(strippedCache, "cacheResponse");
                            builder.cacheResponse = strippedCache;
                            HttpResponse strippedNetwork = ServerSelector.stripBody(networkResponse);
                            ResponseBuilder.checkSupportResponse(strippedNetwork, "networkResponse");
                            builder.networkResponse = strippedNetwork;
                            response = builder.build();
                        }
                        return response;
                    }
                case 1:
                    {
                        RealCall call = chain.call;
                        call.getClass();
                        // Under the call lock, opening an exchange requires that the call still
                        // expects exchanges and that no request or response body is open.
                        synchronized (call) {
                            if (!call.expectMoreExchanges) {
                                throw new IllegalStateException("released");
                            }
                            if (call.responseBodyOpen) {
                                throw new IllegalStateException("Check failed.");
                            }
                            if (call.requestBodyOpen) {
                                throw new IllegalStateException("Check failed.");
                            }
                        }
                        ExchangeFinder finder = call.exchangeFinder;
                        Intrinsics.checkNotNull(finder);
                        HttpClient client = call.client;
                        Intrinsics.checkNotNullParameter(client, "client");
                        ExchangeCodec codec;
                        try {
                            // Any method other than GET asks the finder for extensive health
                            // checks on the pooled connection.
                            codec = finder.findHealthyConnection(chain.connectTimeout, chain.readTimeout, chain.writeTimeout, client.pingIntervalMillis, client.retryOnConnectionFailure, !Intrinsics.areEqual((String) chain.request.method, "GET")).newCodec(client, chain);
                        } catch (RouteException routeException) {
                            // Route failures are recorded so the finder can avoid the failing
                            // route before rethrowing.
                            finder.trackFailure(routeException.firstConnectException);
                            throw routeException;
                        } catch (IOException ioException) {
                            finder.trackFailure(ioException);
                            // Plain I/O failures are wrapped as a RouteException after being
                            // recorded.
                            throw new RouteException(ioException);
                        }
                        Exchange exchange = new Exchange(call, call.eventListener, finder, codec);
                        call.interceptorScopedExchange = exchange;
                        call.exchange = exchange;
                        // Both bodies are marked open before proceeding; the checks above would
                        // reject a second exchange while they stay open.
                        synchronized (call) {
                            call.requestBodyOpen = true;
                            call.responseBodyOpen = true;
                        }
                        // Cancellation is checked after the exchange is set up, so a canceled call
                        // fails before any request bytes are written.
                        if (call.canceled) {
                            throw new IOException("Canceled");
                        }
                        // Continues the chain with this exchange attached to a copy of the chain.
                        return InterceptorChain.copy(chain, 0, exchange, null, 61).proceed(chain.request);
                    }
                case 2:
                    {
                        HttpResponse response = chain.proceed(chain.request);
                        ResponseBody body = response.body;
                        if (body != null) {
                            byte[] bytes;
                            try {
                                BufferedSource source = body.source();
                                // Asks for one byte past the 64 KiB limit; more than 65536
                                // buffered bytes means the body is too large.
                                source.request(65537L);
                                if (source.getBuffer().size > 65536L) {
                                    throw new IOException("Research response too large");
                                }
                                bytes = source.readByteArray();
                            } catch (Throwable e) {
                                try {
                                    throw e;
                                } finally {
                                    CloseableKt.closeFinally(body, e);
                                }
                            }
                            // The original body is fully read and closed; an in-memory copy
                            // replaces it.
                            body.close();
                            ResponseBuilder builder = response.newBuilder();
                            MediaType contentType = body.contentType();
                            Buffer buffer = new Buffer();
                            buffer.write(bytes);
                            long length = bytes.length;
                            // For example, a 1200-byte body becomes a body with length 1200 and
                            // the same content type.
                            builder.body = new SourceResponseBody(contentType, length, buffer, 1);
                            response = builder.build();
                        }
                        return response;
                    }
                case 3:
                    {
                        Class<PendingCall> type = PendingCall.class;
                        HttpRequest request = chain.request;
                        PendingCall pendingCall = type.cast(((Map) request.tags).get(PendingCall.class));
                        // Fails when the request has no PendingCall tag or the tag is no longer
                        // active, so stale sessions never reach the network.
                        if (pendingCall == null || !(Boolean) pendingCall.active.now()) {
                            throw new IOException("Research session changed");
                        }
                        return chain.proceed(request);
                    }
                case 4:
                    {
                        HttpResponse response = chain.proceed(chain.request);
                        ResponseBody body = response.body;
                        if (body != null) {
                            // Non-200 bodies are thrown away and replaced with an empty, untyped
                            // body.
                            if (response.code != 200) {
                                body.close();
                                ResponseBuilder builder = response.newBuilder();
                                byte[] bytes = new byte[0];
                                Buffer buffer = new Buffer();
                                buffer.write(bytes);
                                builder.body = new SourceResponseBody(null, 0, buffer, 1);
                                response = builder.build();
                            } else {
                                byte[] bytes;
                                try {
                                    BufferedSource source = body.source();
                                    source.request(65537L);
                                    if (source.getBuffer().size > 65536L) {
                                        // Same 64 KiB cap as kind 2, but an oversized body raises
                                        // InvalidResponseException instead.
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
                                ResponseBuilder builder = response.newBuilder();
                                MediaType contentType = body.contentType();
                                Buffer buffer = new Buffer();
                                buffer.write(bytes);
                                long length = bytes.length;
                                builder.body = new SourceResponseBody(contentType, length, buffer, 1);
                                response = builder.build();
                            }
                        }
                        return response;
                    }
                case 5:
                    {
                        Class<PendingCall> type = PendingCall.class;
                        HttpRequest request = chain.request;
                        PendingCall pendingCall = type.cast(((Map) request.tags).get(PendingCall.class));
                        if (pendingCall == null || !(Boolean) pendingCall.active.now()) {
                            throw new IOException("Research session changed");
                        }
                        return chain.proceed(request);
                    }
                case 6:
                    {
                        Class<FleetContext> type = FleetContext.class;
                        HttpRequest request = chain.request;
                        FleetContext fleetContext = type.cast(((Map) request.tags).get(FleetContext.class));
                        // Same stale-context guard as kinds 3 and 5, keyed on the FleetContext
                        // tag.
                        if (fleetContext == null || !(Boolean) fleetContext.active.now()) {
                            throw new IOException("Fleet request context changed");
                        }
                        return chain.proceed(request);
                    }
                default:
                    {
                        // Every other kind adds an apikey header and a JSON content type to a
                        // rebuilt request.
                        RequestBuilder builder = chain.request.newBuilder();
                        ((Counter) builder.headers).addHeader("apikey", "YOUR_API_KEY");
                        ((Counter) builder.headers).addHeader("Content-Type", "application/json");
                        return chain.proceed(builder.build());
                    }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
