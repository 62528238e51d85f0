/*
 * Passes a message to its superclass; the one-argument constructor rejects a null message, while
 * the int-taking constructor skips that check.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import app.core.B00;

public final class AppException extends B00 {
    public AppException(final String s) {
        super(s);
        Intrinsics.checkNotNullParameter(s, "message");
    }

    public AppException(final String s, final int i) {
        super(s);
    }
}
