/*
 * Continuation that carries TelegramBindingClient.pollStatusWithRetries across suspensions. Its
 * mutable fields hold that method's working values between resumptions. invokeSuspend saves the
 * resumed result, sets the top bit of offset, and calls the method again with this object. The
 * null and zero arguments passed there are placeholders beside this continuation.
 */
package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class RetryContinuation2 extends ContinuationImpl {
    public TelegramBindingClient context;
    public BindingRequest eof;
    public PollResponse mcast;
    public PollBody where;
    public int buffer;
    public int count;
    public int index;
    public long session;
    public Object result;
    public int offset;
    public final TelegramBindingClient extension;

    public RetryContinuation2(TelegramBindingClient telegramBindingClient, Continuation continuation) {
        super(continuation);
        this.extension = telegramBindingClient;
    }

    @Override // app.core.Continuation3
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in Integer.MIN_VALUE sets only the top bit and keeps the lower bits of offset.
        this.offset |= Integer.MIN_VALUE;
        return TelegramBindingClient.pollStatusWithRetries(this.extension, null, 0, 0L, this);
    }
}
