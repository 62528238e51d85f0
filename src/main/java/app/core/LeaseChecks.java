package app.core;

import com.jalsavik.aegissole.core.research.ResearchRuntimeLease;

/** Checks a research runtime lease before it is bound: ids present, generation and lifetime positive. */
public final class LeaseChecks {
    private LeaseChecks() {
    }

    public static void check(ResearchRuntimeLease lease) {
        // Blank ids count as missing because trim() makes "  " fail just like null or "". A
        // generation of 0 or a validForMs of -1 also fails. Any one failure throws the same
        // message, so the exception does not say which check failed.
        if (lease.labId == null || lease.labId.trim().isEmpty() || lease.deviceId == null || lease.deviceId.trim().isEmpty()
                || lease.nodeId == null || lease.nodeId.trim().isEmpty() || lease.generation <= 0L || lease.validForMs <= 0L) {
            throw new IllegalArgumentException("Failed requirement.");
        }
    }
}
