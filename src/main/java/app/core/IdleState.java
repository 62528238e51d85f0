/*
 * One shared instance behind a private constructor, so states can be compared by identity with
 * INSTANCE.
 */
package app.core;

/**
 * The auth route selector holds no route and runs no selection.
 */
public final class IdleState implements RouterState {
    public static final IdleState INSTANCE = new IdleState();

    private IdleState() {
    }

    @Override
    public String toString() {
        return "Idle";
    }
}
