/*
 * Wraps a request body and passes its content type, length and bytes through unchanged, altering
 * only isOneShot.
 */
package app.core;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * The body of an auth request sent on a chosen route, made one-shot: the same bytes as the
 * original, but nothing below the route interceptor may send them a second time (an auth call that
 * may have reached the server is never replayed).
 */
public final class RouteMetaBody extends RequestBody {
    public final RequestBody delegate;

    public RouteMetaBody(RequestBody delegate) {
        this.delegate = delegate;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        // The length passes through as given, including -1 when the wrapped body's length is
        // unknown.
        return delegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        delegate.writeTo(sink);
    }

    @Override
    public boolean isOneShot() {
        // OkHttp will not retry or follow a redirect with a one-shot body once sending has
        // started, so such a failure reaches the caller instead of being resent.
        return true;
    }
}
