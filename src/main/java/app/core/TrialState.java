/*
 * Value type for a trial banner with three nullable fields. Equality, hashing and toString cover
 * exactly those three, so two states with the same values compare equal and hash alike.
 */
package app.core;

import java.util.Objects;

/** A trial: its end as an ISO-8601 instant, or the days or hours left. */
public final class TrialState implements Banner {
    public final String endsAt;
    public final Integer daysLeft;
    public final Integer hoursLeft;

    public TrialState(String endsAt, Integer daysLeft, Integer hoursLeft) {
        this.endsAt = endsAt;
        this.daysLeft = daysLeft;
        this.hoursLeft = hoursLeft;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof TrialState)) {
            return false;
        }
        TrialState that = (TrialState) other;
        // Objects.equals makes nulls in matching positions equal; a non-TrialState, including
        // null, was already rejected above.
        return Objects.equals(endsAt, that.endsAt) && Objects.equals(daysLeft, that.daysLeft)
                && Objects.equals(hoursLeft, that.hoursLeft);
    }

    @Override
    public int hashCode() {
        return Objects.hash(endsAt, daysLeft, hoursLeft);
    }

    @Override
    public String toString() {
        return "Trial(endsAt=" + endsAt + ", daysLeft=" + daysLeft + ", hoursLeft=" + hoursLeft + ")";
    }
}
