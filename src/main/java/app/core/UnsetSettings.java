package app.core;

import kotlin.jvm.internal.Intrinsics;
import java.util.Arrays;

/**
 * Singleton with every setting unset; equality compares only the type because all fields are null.
 */
public final class UnsetSettings implements DefaultHolder {
    public static final UnsetSettings INSTANCE = new UnsetSettings();

    public boolean equals(final Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof UnsetSettings)) {
            return false;
        }
        return Intrinsics.areEqual((Object) null, (Object) null) && Intrinsics.areEqual((Object) null, (Object) null) && Intrinsics.areEqual((Object) null, (Object) null) && Intrinsics.areEqual((Object) null, (Object) null) && Intrinsics.areEqual((Object) null, (Object) null);
    }

    public int hashCode() {
        // The fixed array gives every instance the same hash, which is consistent with equals.
        return Arrays.hashCode(new Object[]{Boolean.FALSE, Boolean.FALSE, null, Boolean.FALSE, Boolean.FALSE, null, null, null, null});
    }
}
