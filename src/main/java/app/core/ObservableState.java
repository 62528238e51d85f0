package app.core;

/** One of ComposableSource's two parents; it declares no members. */
public interface ObservableState {
}
