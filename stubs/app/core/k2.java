package app.core;

/** Stand-in: the registry's CallbackAndContract under its shrunk name: a started key's callback with its contract. */
public final class k2 {
    public final A70 callback;
    public final h2 contract;

    public k2(A70 callback, h2 contract) {
        this.callback = callback;
        this.contract = contract;
    }
}
