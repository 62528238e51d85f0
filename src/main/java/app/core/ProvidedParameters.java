package app.core;

/** The parameters a {@link KeyParametersProvider} gives. */
public interface ProvidedParameters {
}
