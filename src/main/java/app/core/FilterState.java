/*
 * An immutable value of the sign-in form; a changed state is built through copy rather than by
 * changing fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

/** The sign-in form's state: e-mail (query), password, whether a sign-in is under way, and an error code. */
public final class FilterState {
    public final String query;
    public final String password;
    public final boolean loading;
    public final String errorKey;

    /**
     * Starts empty: blank e-mail and password, not loading, and no error.
     */
    public FilterState() {
        this("", "", false, null);
    }

    public FilterState(String query, String password, boolean loading, String errorKey) {
        this.query = query;
        this.password = password;
        this.loading = loading;
        this.errorKey = errorKey;
    }

    // Each set bit in mask keeps the current value instead of the given one.
    public static FilterState copy(FilterState state, String query, String password, boolean loading, String errorKey, int mask) {
        // Example: mask 5 (bits 1 and 4) keeps query and loading from state and takes the given
        // password and errorKey. Mask 0 takes every argument as given.
        if ((mask & 1) != 0) query = state.query;
        if ((mask & 2) != 0) password = state.password;
        if ((mask & 4) != 0) loading = state.loading;
        if ((mask & 8) != 0) errorKey = state.errorKey;
        // The check runs after masking, so a null query or password throws only when its bit is
        // clear; errorKey may stay null.
        Intrinsics.checkNotNullParameter(query, "query");
        Intrinsics.checkNotNullParameter(password, "password");
        return new FilterState(query, password, loading, errorKey);
    }
}
