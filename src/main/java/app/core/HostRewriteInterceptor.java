/*
 * Redirects requests meant for one fixed backend host to whichever host the PreferencesStore
 * currently names, passing all other requests through untouched. After the call it reports the
 * outcome for that active host back to the store: a 5xx status or an IOException counts as a
 * failure, a 2xx or 3xx status as a success. Each report runs in runBlocking, so the network
 * thread waits for the store to record it before the response or exception is returned.
 */
package app.core;

import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import java.io.IOException;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class HostRewriteInterceptor implements Interceptor {
    private static final InterceptorCompanion Companion = new InterceptorCompanion();
    public final PreferencesStore resolver;

    public HostRewriteInterceptor(PreferencesStore resolver) {
        this.resolver = resolver;
    }

    @Override
    public Response intercept(Interceptor.Chain interceptorChain) throws IOException {
        try {
            return provide(interceptorChain);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // runBlocking declares InterruptedException; like every other throwable it leaves unchanged.
    public Response provide(Interceptor.Chain interceptorChain) throws Exception {
        Request request = interceptorChain.request();
        if (!Intrinsics.areEqual(request.url().host(), "cp.backend.example")) {
            return interceptorChain.proceed(request);
        }
        String activeHost = this.resolver.getActiveHost();
        // The URL is only rebuilt when the active host differs; path, query and scheme carry over
        // from the original request.
        if (!Intrinsics.areEqual(request.url().host(), activeHost)) {
            Request.Builder builder = request.newBuilder();
            HttpUrl.Builder urlBuilder = request.url().newBuilder();
            urlBuilder.host(activeHost);
            builder.url(urlBuilder.build());
            request = builder.build();
        }
        // proceed() may throw IOException without declaring it, so catch broadly and rethrow unchanged
        try {
            Response response = interceptorChain.proceed(request);
            int i = response.code();
            // Codes outside both ranges, such as 404, are returned without any report.
            if (500 <= i && i < 600) {
                LogTree logger = Logs.logger;
                logger.tag("Aegis.Network");
                logger.info("host=%s 5xx code=%d — reporting failure", activeHost, response.code());
                PreferencesStore store = this.resolver;
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new ReportHostFailure(store, activeHost, null));
            } else if (200 <= i && i < 400) {
                PreferencesStore store2 = this.resolver;
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new ReportHostSuccess(store2, activeHost, null));
            }
            return response;
        } catch (Exception e) {
            // Only IOExceptions count as a host failure; other exceptions propagate without a
            // report.
            if (e instanceof IOException) {
                LogTree logger = Logs.logger;
                logger.tag("Aegis.Network");
                logger.warn(e, "host=%s IO failure — reporting failure", activeHost);
                PreferencesStore store3 = this.resolver;
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new ReportHostFailure(store3, activeHost, null));
            }
            throw e;
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as is; the return type only
        // lets callers write throw.
        throw (T) thrown;
    }
}
