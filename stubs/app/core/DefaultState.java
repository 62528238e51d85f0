package app.core;

/** Stand-in: the state CommandLimit kind 8 makes with no arguments. */
public final class DefaultState {
}
