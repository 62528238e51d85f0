/*
 * Creates a pending call from request data, options and a timeout in milliseconds.
 */
package app.core;

public interface CallFactory extends Visitable {
   PendingCall newCall(RequestData request, CallOptions options, long timeoutMillis);
}
