/*
 * Both fields are final, so one instance describes exactly one attempt, and a new attempt needs a
 * new object.
 */
package app.core;

import java.util.concurrent.Future;

/** A running relay attempt and how to cancel it. */
public final class ActiveAttempt {
    public final Future future;
    public final Clock3 action;

    public ActiveAttempt(Future future, Clock3 action) {
        this.future = future;
        this.action = action;
    }
}
