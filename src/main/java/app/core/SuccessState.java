/*
 * State holding one non-null InviteView. Equality and hashing delegate entirely to that view, and
 * the text form is Success(view=...).
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

import com.jalsavik.aegissole.core.network.InviteView;

public final class SuccessState implements InviteState {
    public final InviteView view;

    public SuccessState(InviteView view) {
        super();
        // The null check lets hashCode call view.hashCode directly, with no null branch.
        Intrinsics.checkNotNullParameter(view, "view");
        this.view = view;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SuccessState)) {
            return false;
        }
        SuccessState state = (SuccessState) other;
        return Intrinsics.areEqual(this.view, state.view);
    }

    public final int hashCode() {
        return this.view.hashCode();
    }

    public final String toString() {
        return "Success(view=" + this.view + ")";
    }
}
