/*
 * A usability result holding the exception that made something unusable. Equality and hash code
 * follow that exception.
 */
package app.core;

public final class UnusableResult implements UsabilityResult {
    public final Exception error;

    public UnusableResult(Exception e) {
        this.error = e;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            // Throwable does not override equals, so two results are equal only when they hold the
            // same exception object.
            if (!(obj instanceof UnusableResult) || !this.error.equals(((UnusableResult) obj).error)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.error.hashCode();
    }

    @Override
    public String toString() {
        return "Unusable(error=" + this.error + ')';
    }
}
