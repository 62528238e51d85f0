package app.core;

/** Stand-in: Compose's CompositionLocal under the name the statistics cards give it (a LocalKey is one). */
public interface NullableValueMapper {
}
