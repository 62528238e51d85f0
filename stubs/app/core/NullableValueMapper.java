package app.core;

/** Stand-in: a CompositionLocal under the name the paywall holds its locals by (see {@link LocalKey}). */
public interface NullableValueMapper {
}
