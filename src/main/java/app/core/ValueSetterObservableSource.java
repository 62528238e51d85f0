package app.core;

/** The other of ComposableSource's two parents; it declares no members. */
public interface ValueSetterObservableSource {
}
