package app.core;

import kotlin.jvm.internal.Intrinsics;
import app.core.B00;

public final class AppException extends B00 {
    public AppException(final String s) {
        Intrinsics.checkNotNullParameter(s, "message");
        super(s);
    }

    public AppException(final String s, final int i) {
        super(s);
    }
}
