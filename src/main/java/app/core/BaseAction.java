package app.core;

/** The action type ActionHandler marks; it declares no members. */
public interface BaseAction {
}
