/*
 * A value type for a failed inbound engine: equality and hash both follow the message alone.
 */
package app.core;

/** The local inbound engine's failed state (TunnelController.state), with the engine's message. */
public final class InboundError {
    public final String message;

    public InboundError(String message) {
        this.message = message;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof InboundError && ((InboundError) other).message.equals(message);
    }

    @Override
    public int hashCode() {
        return message.hashCode();
    }

    @Override
    public String toString() {
        // Prints as Error(message), e.g. Error(timeout).
        return "Error(" + message + ')';
    }
}
