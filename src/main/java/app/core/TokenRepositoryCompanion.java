/*
 * A static bridge that hands a date and the caller's continuation to TokenRepository.fetchPayload
 * and returns that call's result unchanged.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** TokenRepository's companion (the statistics access object's); Kotlin callers reach its suspending calls through it. */
public final class TokenRepositoryCompanion {
    /** TokenRepository.fetchPayload from Kotlin: the caller's continuation is the ContinuationImpl it takes. */
    public static Object fetchPayload(TokenRepository repository, String date, Continuation<?> continuation) {
        // The cast requires the continuation to be a ContinuationImpl; any other Continuation type
        // fails with ClassCastException.
        return repository.fetchPayload(date, (ContinuationImpl) continuation);
    }
}
