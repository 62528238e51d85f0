/*
 * Holds one install attempt: its identity, the staged update and a base persisted state. It also
 * carries the mutable deadline, start time, progress, schedule and completion values that later
 * code updates in place.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class InstallAttempt {

    public final InstallAttemptIdentity identity;

    public final StateHolder3 pending;

    public final StagedUpdate stagedUpdate;

    public PersistedInstallState baseState;

    public long deadline;

    public Long startedAt;

    public float progress;

    public Long scheduledAt;

    public boolean completed;

    // Bits set in mask mark arguments that take their default value instead.
    public InstallAttempt(InstallAttemptIdentity identity, StateHolder3 pending, StagedUpdate stagedUpdate, PersistedInstallState baseState, long deadline, float progress, Long scheduledAt, boolean completed, int mask) {
        // With bit 128 set, progress is read from baseState, which must then be non-null. This
        // read happens before the null checks below.
        float progressValue = (mask & 128) != 0 ? baseState.progress : progress;
        Intrinsics.checkNotNullParameter(identity, "identity");
        Intrinsics.checkNotNullParameter(stagedUpdate, "stagedUpdate");
        // Example: mask 288 (32 | 256) gives a deadline of Long.MAX_VALUE and a null scheduledAt,
        // while the passed progress and completed values are kept.
        long deadlineValue = (mask & 32) != 0 ? Long.MAX_VALUE : deadline;
        Long scheduledValue = (mask & 256) != 0 ? null : scheduledAt;
        boolean completedValue = (mask & 512) != 0 ? false : completed;
        this.identity = identity;
        this.pending = pending;
        this.stagedUpdate = stagedUpdate;
        this.baseState = baseState;
        this.deadline = deadlineValue;
        // startedAt is not a parameter and is null on every new attempt.
        this.startedAt = null;
        this.progress = progressValue;
        this.scheduledAt = scheduledValue;
        this.completed = completedValue;
    }
}
