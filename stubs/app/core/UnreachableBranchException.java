// Stand-in for kotlin.NoWhenBranchMatchedException under the shrunk code's name.
package app.core;

public final class UnreachableBranchException extends RuntimeException {
    public UnreachableBranchException(int kind) {
        super("unreachable branch " + kind);
    }
}
