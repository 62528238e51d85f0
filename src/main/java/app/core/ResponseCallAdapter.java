/*
 * Adapts a Call by wrapping it in a DeferredCall and enqueuing it at once with a CallbackHandler.
 * The handler gets mode 0 when kind is 0 and mode 1 for any other kind. The wrapper is returned,
 * and responseType reports type for every kind.
 */
package app.core;

import java.lang.reflect.Type;

public final class ResponseCallAdapter implements CallAdapter {
    public final int kind;
    public final Type type;

    public ResponseCallAdapter(int kind, Type type) {
        this.kind = kind;
        this.type = type;
    }

    @Override
    public final Type responseType() {
        // Both branches return the same type, so kind affects only the handler mode chosen in
        // adapt.
        switch (this.kind) {
            case 0:
                return this.type;
            default:
                return this.type;
        }
    }

    @Override
    public final Object adapt(Call call) {
        switch (this.kind) {
            case 0: {
                DeferredCall deferredCall = new DeferredCall(call);
                // The request is enqueued inside adapt, so it is already running when the
                // DeferredCall reaches the caller.
                call.enqueue(new CallbackHandler(deferredCall, 0));
                return deferredCall;
            }
            default: {
                DeferredCall deferredCall = new DeferredCall(call);
                call.enqueue(new CallbackHandler(deferredCall, 1));
                return deferredCall;
            }
        }
    }
}
