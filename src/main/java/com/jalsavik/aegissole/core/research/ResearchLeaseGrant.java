/*
 * Immutable holder that pairs a ResearchRuntimeLease with a secret string, an issue time and an
 * optional renewal time. The constructor throws NullPointerException for a null lease or secret,
 * while renewAt may be null.
 */
package com.jalsavik.aegissole.core.research;

import kotlin.jvm.internal.Intrinsics;

public final class ResearchLeaseGrant {
    public static final ResearchLeaseGrantCompanion Companion = new ResearchLeaseGrantCompanion();
    public final ResearchRuntimeLease lease;
    public final String secret;
    public final long issuedAt;
    public final Long renewAt;

    public ResearchLeaseGrant(ResearchRuntimeLease lease, String secret, long issuedAt, Long renewAt) {
        Intrinsics.checkNotNullParameter(lease, "lease");
        Intrinsics.checkNotNullParameter(secret, "secret");
        this.lease = lease;
        this.secret = secret;
        this.issuedAt = issuedAt;
        this.renewAt = renewAt;
    }
}
