package app.core;

/**
 * Producer whose result is marked empty when the value is null.
 */
public final class NullableValueMapper extends ValueProducer {
    @Override // app.core.ValueProducer
    public final ResultHolder createResult(Object obj) {
        return new ResultHolder(this, obj, obj == null, null, false);
    }

    public NullableValueMapper(Clock3 clock3) {
        super(clock3);
    }
}
