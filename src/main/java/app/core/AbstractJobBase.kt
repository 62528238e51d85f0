/*
 * Detaches a job-attached node from its job's shared state. If the state is this node, it is
 * swapped back to idle with compare-and-set. If the state holds a non-null snapshot, outgoing
 * links are discarded instead.
 */
package app.core

internal abstract class AbstractJobBase : LinkedNode(), SnapshotDescriptor, StateSnapshot {
    lateinit var job: JobHandle

    // Detaches this node from its job: resets a single-node state or unlinks it from the node list.
    final override fun execute() {
        val job = this.job
        while (true) {
            val state = JobHandle.state.get(job)
            when {
                state !is AbstractJobBase -> {
                    // Any state that is neither a node nor a snapshot holder with a snapshot
                    // leaves nothing to detach.
                    if (state !is StateSnapshot || state.snapshot == null) return
                    discardOutgoingLinks()
                    return
                }
                state !== this -> return
            }

            // A failed compare-and-set means another thread changed the state, so the loop rereads
            // it and decides again.
            if (JobHandle.state.compareAndSet(job, state, JobStates.idle)) return
        }
    }

    final override val isEnabled: Boolean get() = true
    final override val snapshot: Snapshot? get() = null

    public open val parent: Job get() = job
    public abstract val isCompleting: Boolean

    public abstract fun onFailure(cause: Throwable)

    final override fun toString(): String = "${javaClass.simpleName}@${AppHelpers.identityHashHex(this)}[job@${AppHelpers.identityHashHex(job)}]"
}
