package app.core;

/** Stand-in: Compose's MutableState under the callers' name MutableValue; {@link StateHolder} implements it. */
public interface MutableValue extends MutableState {
}
