/*
 * Carries no state: any two instances are equal, the hash is always that of 0, and the text form
 * is fixed.
 */
package app.core;

public final class DefaultMode {
    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof DefaultMode)) {
            return false;
        }
        ((DefaultMode) obj).getClass();
        return true;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(0);
    }

    @Override
    public final String toString() {
        return "Mode(value=0)";
    }
}
