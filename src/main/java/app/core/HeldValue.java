package app.core;

/** The value a {@link ValueHolder} holds. */
public interface HeldValue {
}
