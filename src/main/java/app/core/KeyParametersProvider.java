/*
 * Single-method interface for types that can return their ProvidedParameters.
 */
package app.core;

public interface KeyParametersProvider
{
    ProvidedParameters getParameters();
}
