/*
 * Failure record of kind route_fail whose code is always 0 and which carries only an elapsed time.
 */
package app.core;

public final class RouteFail implements FailureInfo {
    public final long elapsedMs;

    @Override
    public final long getElapsedMs() {
        return elapsedMs;
    }

    public RouteFail(int defaultsMask, long elapsedMs) {
        // Bit 0 of defaultsMask forces the default of 0: RouteFail(1, 500) stores 0, while
        // RouteFail(0, 500) stores 500.
        this.elapsedMs = ((defaultsMask & 1) != 0) ? 0L : elapsedMs;
    }

    public final boolean equals(Object obj) {
        return obj == this || ((obj instanceof RouteFail) && elapsedMs == ((RouteFail) obj).elapsedMs);
    }

    @Override
    public final String getKind() {
        return "route_fail";
    }

    @Override
    public final int getCode() {
        return 0;
    }

    public final int hashCode() {
        return Long.hashCode(elapsedMs) * 31 + Integer.hashCode(0);
    }

    @Override
    public final String toString() {
        // Renders, for example, as RouteFail(elapsedMs=500, code=0).
        return MiscUtils.appendLongAndString(elapsedMs, ", code=0)", new StringBuilder("RouteFail(elapsedMs="));
    }
}
