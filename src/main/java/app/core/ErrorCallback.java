/*
 * Callback subtype that receives a failure as a Throwable through onError.
 */
package app.core;

public interface ErrorCallback extends Callback {
    void onError(Throwable t);
}
