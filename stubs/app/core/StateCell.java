package app.core;

/** Stand-in: Compose's MutableState under the callers' name StateCell; {@link StateHolder} implements it. */
public interface StateCell extends MutableState {
}
