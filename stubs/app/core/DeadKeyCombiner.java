package app.core;

/** Stand-in: Compose text field's DeadKeyCombiner (the dead key waiting for its next character). */
public final class DeadKeyCombiner {
    public Integer pendingDeadChar;
}
