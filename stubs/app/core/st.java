package app.core;

/** Stand-in: kotlin's NoWhenBranchMatchedException under its shrunk name (a when without a matching branch). */
public final class st extends RuntimeException {
    public st(int ignored) {
        super();
    }
}
