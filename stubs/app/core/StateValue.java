package app.core;

/** Stand-in: Compose's MutableState under the callers' name StateValue; {@link StateHolder} implements it. */
public interface StateValue extends MutableState {
}
