/*
 * Wraps an HTTP response body so that its content is read through a RecordingSource that holds a
 * reference to this wrapper. Content type, length and close go straight to the wrapped body.
 */
package app.core;

import java.io.IOException;

public final class ExceptionTrackingBody extends HttpResponseBody {
    public final RealBufferedInput bufferedSource;
    public final HttpResponseBody delegate;
    public IOException pendingException;

    public ExceptionTrackingBody(HttpResponseBody responseBody) {
        this.delegate = responseBody;
        // The buffered source is built once here, so every source() call returns the same buffer
        // and later reads continue where earlier ones stopped.
        this.bufferedSource = new RealBufferedInput(new RecordingSource(this, responseBody.source()));
    }

    @Override
    public final ContentMediaType contentType() {
        return this.delegate.contentType();
    }

    @Override
    public final long contentLength() {
        return this.delegate.contentLength();
    }

    @Override
    public final BufferedInput source() {
        return this.bufferedSource;
    }

    @Override
    public final void close() {
        this.delegate.close();
    }
}
