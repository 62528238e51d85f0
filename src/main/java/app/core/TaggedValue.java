/*
 * Immutable holder pairing a value with its callback handler, receipt buffer, index and lifecycle
 * string, all fixed at construction.
 */
package app.core;

public final class TaggedValue {
    public final Object value;
    public final CallbackHandler handler;
    public final ReadonlyByteBuffer receipt;
    public final int index;
    public final String lifecycle;

    // owner is accepted but not stored
    public TaggedValue(Object value, Scope owner, CallbackHandler handler, ReadonlyByteBuffer receipt, int index, String lifecycle) {
        this.value = value;
        this.handler = handler;
        this.receipt = receipt;
        this.index = index;
        this.lifecycle = lifecycle;
    }
}
