/*
 * Contract that turns one CallInput into a CallResult.
 */
package app.core;

public interface CallHandler {
    CallResult handle(CallInput input);
}
