/*
 * Combines ObservableState and ValueSetterObservableSource into one type and adds no members.
 */
package app.core;

public interface ComposableSource extends ObservableState, ValueSetterObservableSource {

}
