package app.core;

/** Stand-in: Compose's focus-move request (a FocusDirection's int) as ActionHandler2 case 2 reads it. */
public final class FocusRequest {
    public final int direction;

    public FocusRequest(int direction) {
        this.direction = direction;
    }
}
