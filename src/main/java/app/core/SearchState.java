/*
 * Holds an immutable snapshot of the forgot-password form. Every change builds a new instance
 * through copy, which takes replacement values plus a mask that says which of them to ignore.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

/**
 * The forgot-password form's state: the e-mail, whether a request is under way, whether the reset mail was
 * sent (completed), and an error code.
 */
public final class SearchState {
    public final String email;
    public final boolean loading;
    public final boolean completed;
    public final String errorKey;

    /**
     * Starts with a blank e-mail, not loading, not sent and no error.
     */
    public SearchState() {
        this("", false, false, null);
    }

    public SearchState(String email, boolean loading, boolean completed, String errorKey) {
        this.email = email;
        this.loading = loading;
        this.completed = completed;
        this.errorKey = errorKey;
    }

    // Each set bit in mask keeps the current value instead of the given one; completed has no
    // parameter, so a clear 4 bit resets it.
    public static SearchState copy(SearchState state, String email, boolean loading, String errorKey, int mask) {
        if ((mask & 1) != 0) email = state.email;
        if ((mask & 2) != 0) loading = state.loading;
        // With mask 13 (1 + 4 + 8), copy keeps the e-mail, completed and errorKey and takes only
        // the new loading. With mask 0, completed comes out false whatever the state held.
        boolean completed = (mask & 4) != 0 && state.completed;
        if ((mask & 8) != 0) errorKey = state.errorKey;
        // The check runs after the mask is applied. With bit 1 set, the state's e-mail is checked
        // and the argument is ignored, so a null argument throws only when it is actually taken.
        Intrinsics.checkNotNullParameter(email, "email");
        return new SearchState(email, loading, completed, errorKey);
    }
}
