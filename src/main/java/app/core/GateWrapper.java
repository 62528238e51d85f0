/*
 * ViewModel that holds a Sessions object and exposes its stateFlow, read once when constructed.
 */
package app.core;

import androidx.lifecycle.ViewModel;
import kotlinx.coroutines.flow.StateFlow;

public final class GateWrapper extends ViewModel {

    public final Sessions gate;

    public final StateFlow gateStore;

    public GateWrapper(Sessions gate) {
        super();
        this.gate = gate;
        this.gateStore = gate.stateFlow;
    }
}
