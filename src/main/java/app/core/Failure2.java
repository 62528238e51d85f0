/*
 * Failure outcome wrapping a PointsError code. Two instances are equal exactly when they hold the
 * same code reference, and both the hash and the text form come from that code.
 */
package app.core;

public final class Failure2 implements Outcome {
    public final PointsError code;

    public Failure2(PointsError pointsError) {
        this.code = pointsError;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof Failure2) && this.code == ((Failure2) obj).code;
    }

    @Override
    public final int hashCode() {
        return this.code.hashCode();
    }

    @Override
    public final String toString() {
        return "Failure(code=" + this.code + ')';
    }
}
