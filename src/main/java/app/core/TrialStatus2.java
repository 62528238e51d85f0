/*
 * Value object for trial access, holding nullable days remaining, hours remaining and an ISO
 * expiry string. Equality compares all three fields and treats two nulls as equal, and hashCode
 * combines them with factor 31, counting null as 0.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class TrialStatus2 implements AccessStatus {
    public final Integer daysRemaining;
    public final Integer hoursRemaining;
    public final String expiresAtIso;

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TrialStatus2)) {
            return false;
        }
        TrialStatus2 trialStatus2 = (TrialStatus2) obj;
        return Intrinsics.areEqual(this.daysRemaining, trialStatus2.daysRemaining) && Intrinsics.areEqual(this.hoursRemaining, trialStatus2.hoursRemaining) && Intrinsics.areEqual(this.expiresAtIso, trialStatus2.expiresAtIso);
    }

    public final int hashCode() {
        Integer num = this.daysRemaining;
        int i = 0;
        // Example: days 3 with both other fields null gives (3*31 + 0)*31 + 0 = 2883.
        int hashCode = (num == null ? 0 : num.hashCode()) * 31;
        Integer num2 = this.hoursRemaining;
        int hashCode2 = (hashCode + (num2 == null ? 0 : num2.hashCode())) * 31;
        String str = this.expiresAtIso;
        if (str != null) {
            i = str.hashCode();
        }
        return hashCode2 + i;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Trial(daysRemaining=");
        sb.append(this.daysRemaining);
        sb.append(", hoursRemaining=");
        sb.append(this.hoursRemaining);
        sb.append(", expiresAtIso=");
        return MiscUtils.appendTwoStrings(sb, this.expiresAtIso, ")");
    }

    public TrialStatus2(Integer num, Integer num2, String str) {
        this.daysRemaining = num;
        this.hoursRemaining = num2;
        this.expiresAtIso = str;
    }
}
