/*
 * An OkHttp interceptor whose intercept sends the chain's request on unchanged and returns
 * whatever the rest of the chain answers. In both modes it adds no header and rewrites nothing.
 */
package app.core;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * The control-plane client's research interceptor (ServiceFactory id 2), once as an application
 * interceptor (mode 0) and once as a network interceptor (mode 1). The research source holds no
 * research session yet, so there is nothing to add to a request: both modes pass it on as it is.
 */
public final class ResearchInterceptor implements Interceptor {
    public final ResearchSource researchSource;
    public final int mode;

    public ResearchInterceptor(ResearchSource researchSource, int mode) {
        this.researchSource = researchSource;
        this.mode = mode;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // An IOException from later interceptors or from the network reaches the caller as it was
        // thrown.
        return chain.proceed(chain.request());
    }
}
