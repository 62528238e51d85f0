package app.core;

/** Stand-in: Compose's ProvidedValue, a local and the value a provider gives it. */
public final class MeasuredType {
    public final LocalKey local;
    public final Object value;

    public MeasuredType(LocalKey local, Object value) {
        this.local = local;
        this.value = value;
    }
}
