package app.core

/**
 * Job body that runs one status collection and, when it ends with [CollectOutcome.TERMINAL],
 * records [key] with the [tracker].
 */
internal fun statusCollectJob(
    key: String,
    request: StatusRequest,
    client: StatusClient,
    policy: StatusPolicy,
    sink: StatusSink,
    tracker: StatusTracker,
    onUpdate: (StatusListener, Any?) -> Unit,
    listener: StatusListener,
): suspend (CollectSignal) -> Unit = {
    val outcome = collectStatus(
        request,
        client,
        policy,
        sink,
        { update: Any? -> onUpdate(listener, update) },
        StatusFinisher(listener, sink),
    )
    if (outcome == CollectOutcome.TERMINAL) {
        // Only TERMINAL outcomes are recorded; any other outcome leaves the key untracked so it
        // can be collected again.
        tracker.finishedKeys.add(tracker.keyFor(key))
    }
}
