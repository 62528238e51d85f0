/*
 * StatisticsDao implementation that runs database work on the given ConnectionSource and keeps two
 * PriorityCache instances, built with 0 and 1. fetchPayload hands the string to
 * DatabaseCalls.runSuspending and reports only completion, never a value.
 */
package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TokenRepository implements StatisticsDao {
    public static final TokenRepositoryCompanion Companion = new TokenRepositoryCompanion();
    public final PriorityCache highPriorityCache;
    public final PriorityCache lowPriorityCache;
    public final ConnectionSource dispatcher;

    public TokenRepository(ConnectionSource dispatcher) {
        this.dispatcher = dispatcher;
        this.lowPriorityCache = new PriorityCache(0);
        this.highPriorityCache = new PriorityCache(1);
    }

    public final Object fetchPayload(String str, ContinuationImpl continuation) {
        Object result = DatabaseCalls.runSuspending(continuation, new ParcelFileOutputStream(str, 7), this.dispatcher, false, true);
        // The suspension marker is passed up so the caller suspends too; once the call has
        // finished, its outcome is dropped and Unit is returned.
        if (result == SuspendState.COROUTINE_SUSPENDED) {
            return result;
        }
        return UnitMarker.INSTANCE;
    }
}
