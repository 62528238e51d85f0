package app.core;

public final class GateWrapper extends BaseViewModel {

    public final Sessions gate;

    public final BackgroundDispatcher gateStore;

    /**
     * The state store is read from gate once, at construction.
     */
    public GateWrapper(Sessions gate) {
        super();
        this.gate = gate;
        this.gateStore = gate.stateFlow;
    }
}
