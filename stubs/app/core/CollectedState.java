package app.core;

/** Stand-in: Compose's MutableState under the callers' name CollectedState; {@link StateHolder} implements it. */
public interface CollectedState extends MutableState {
}
