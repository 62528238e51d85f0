/*
 * Unchecked exception carrying a reason string, which is also its message. Equality, hashing and
 * toString depend on reason alone, so two errors with the same reason are equal whatever their
 * stack trace or cause.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class ValidationError extends RuntimeException {
    public final String reason;

    public ValidationError(String reason) {
        super(reason);
        this.reason = reason;
    }

    // ==============================================================================
    // EQUALS
    // ==============================================================================
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ValidationError)) return false;
        ValidationError other = (ValidationError) obj;
        // Intrinsics.areEqual accepts a null reason, but hashCode calls reason.hashCode(), so
        // reason must be non-null to be hashed.
        return Intrinsics.areEqual(this.reason, other.reason);
    }

    // ==============================================================================
    // HASHCODE
    // ==============================================================================
    @Override
    public final int hashCode() {
        return this.reason.hashCode();
    }

    // ==============================================================================
    // TOSTRING
    // ==============================================================================
    @Override
    public final String toString() {
        // Replaces Throwable's default class-name-and-message form with
        // ValidationError(reason=...).
        StringBuilder sb = new StringBuilder("ValidationError(reason=");
        sb.append(this.reason);
        sb.append(")");
        return sb.toString();
    }
}
