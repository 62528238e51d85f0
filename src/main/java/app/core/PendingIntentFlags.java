/*
 * Holds a flag that is a nonzero bit on SDK 31 and later and 0 on older releases, so OR-ing it in
 * changes nothing there.
 */
package app.core;

import android.os.Build;

public abstract class PendingIntentFlags {
    public static final int FLAG_MUTABLE = Build.VERSION.SDK_INT >= 31 ? 33554432 : 0;
}
