/*
 * Keeps the one state flow it was built with in a public field, for the edit path to read and
 * write; the holder adds no logic of its own.
 */
package app.core;

import kotlinx.coroutines.flow.MutableStateFlow;

/** What LambdaAdapter kind 11's input edits (nothing builds that kind): its state, an ErrorState cleared to NoError. */
public final class SearchHolder {
    public final MutableStateFlow stateFlow;

    public SearchHolder(MutableStateFlow stateFlow) {
        this.stateFlow = stateFlow;
    }
}
