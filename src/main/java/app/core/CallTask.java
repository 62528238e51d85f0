/*
 * Runs one HttpCall on a worker thread and delivers its outcome to a ResponseCallback. While the
 * call runs, the thread is renamed to "OkHttp " plus the redacted URL. The code enters the call's
 * timeout, fetches the response, and on every path tells the client's dispatcher the task has
 * finished before restoring the thread name.
 */
package app.core;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

public final class CallTask implements Runnable {
    public final HttpCall call;
    public final ResponseCallback callback;
    /**
     * The attempt counter starts at zero.
     */
    public volatile AtomicInteger attempts;

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }

    public CallTask(HttpCall call, ResponseCallback callback) {
        this.call = call;
        this.callback = callback;
        attempts = new AtomicInteger(0);
    }

    @Override
    public final void run() {
        try {
            Target requestTarget = (Target) this.call.request.url;

            String resolvedHost = requestTarget.redacted();
            String format = "OkHttp " + resolvedHost;

            Thread currentThread = Thread.currentThread();
            String originalThreadName = currentThread.getName();
            currentThread.setName(format);
            try {
                HttpCall call = this.call;
                call.timeout.enter();
                // success turns true once a response exists, which separates a failure inside
                // onResponse from a failure while fetching. For example, an IOException thrown by
                // onResponse is only logged at level 4 and is never reported again through
                // onFailure.
                boolean success = false;

                try {
                    HttpResponse response = call.getResponse();
                    success = true;
                    this.callback.onResponse(call, response);
                } catch (IOException e) {
                    if (success) {
                        TlsPlatform platform = TlsPlatform.current;
                        TlsPlatform.log(
                                "Callback failure for " + HttpCall.toLoggableString(call),
                                4,
                                e
                        );
                    } else {
                        this.callback.onFailure(call, e);
                    }
                } catch (Throwable cause) {
                    // On any non-IO failure the call is cancelled first. If no response was
                    // delivered, the callback gets an IOException whose message is "canceled due
                    // to" the cause, with the cause attached as suppressed. The original Throwable
                    // is then rethrown.
                    call.cancel();
                    if (!success) {
                        IOException callbackErr = new IOException("canceled due to " + cause);
                        FocusDirections.addSuppressed(callbackErr, cause);
                        this.callback.onFailure(call, callbackErr);
                    }
                    throw cause;
                } finally {
                    // The dispatcher is notified even when the failure is rethrown, so the task is
                    // always released.
                    call.client.dispatcher.finished(this);
                }
            } finally {
                // The original thread name is restored after the dispatcher notification, whatever
                // the outcome.
                currentThread.setName(originalThreadName);
            }
        } catch (Throwable ex) {
            throw rethrow(ex);
        }
    }
}
