/*
 * Carries a request's source, target and callback together with a retry count. The count is a
 * boxed Integer, so it may be null.
 */
package app.core;

public final class RetryRequest extends RequestBase {
    public final RequestSource source;
    public final RequestTarget target;
    public final RequestCallback callback;
    public final Integer retryCount;

    public RetryRequest(RequestSource source, RequestTarget target, RequestCallback callback, Integer items) {
        this.source = source;
        this.target = target;
        this.callback = callback;
        // The constructor's items argument is what becomes retryCount.
        this.retryCount = items;
    }
}
