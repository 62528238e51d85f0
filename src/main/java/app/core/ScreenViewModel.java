/*
 * Wraps the initial ScreenState in a StateHolder that the drawn screen reads; the holder reference
 * itself never changes.
 */
package app.core;

/**
 * The view model of the screen ContentLambda kinds 3 and 4 draw (its purpose is not known from the
 * code: nothing builds that screen yet). It holds the screen's state.
 */
public class ScreenViewModel {
    public final StateHolder screenState;

    public ScreenViewModel(ScreenState initial) {
        this.screenState = new StateHolder(initial);
    }
}
