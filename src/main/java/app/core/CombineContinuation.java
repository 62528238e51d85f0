/*
 * Suspend lambda taking four inputs plus a continuation that folds a connection state, traffic
 * stats, a subscription and a nullable snapshot into one EntitlementView. invoke casts the raw
 * arguments, copies them into a fresh instance created with arity 5 and runs invokeSuspend on it
 * straight away. The four fields are therefore filled per call on the new instance, never on the
 * receiver.
 */
package app.core;

import kotlin.ResultKt;
import kotlin.collections.EmptySet;
import kotlin.coroutines.Continuation;
import java.io.Serializable;
import java.util.Set;

/** Merges the connection state, traffic stats, [Subscription] and [Snapshot] into one [EntitlementView]. */
public final class CombineContinuation extends SuspendTask implements QuintFunction {
    public ConnectionState first;
    public TrafficStats second;
    public Subscription third;
    public Snapshot fourth;

    public CombineContinuation(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object connection, Object traffic, Object subscription, Object snapshot, Serializable continuation) {
        ConnectionState connectionState = (ConnectionState) connection;
        TrafficStats trafficStats = (TrafficStats) traffic;
        Subscription currentSubscription = (Subscription) subscription;
        Snapshot currentSnapshot = (Snapshot) snapshot;
        Continuation completion = (Continuation) continuation;
        CombineContinuation lambda = new CombineContinuation(5, completion);
        lambda.first = connectionState;
        lambda.second = trafficStats;
        lambda.third = currentSubscription;
        lambda.fourth = currentSnapshot;
        return lambda.invokeSuspend(UnitMarker.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows when the resume result carries a failure, before any captured field is read.
        ResultKt.throwOnFailure(result);
        ConnectionState t = this.first;
        TrafficStats tt = this.second;
        Subscription st = this.third;
        Snapshot snapshot = this.fourth;
        // A missing snapshot gives an empty feature set and a null value, so a view is still built
        // before any snapshot exists; a snapshot whose features are null also falls back to the
        // empty set.
        Set set = snapshot == null ? null : snapshot.features;
        return new EntitlementView(t, tt, st, set == null ? EmptySet.INSTANCE : set, snapshot == null ? null : snapshot.value);
    }
}
