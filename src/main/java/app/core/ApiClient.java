/*
 * A non-instantiable holder whose only member is its eagerly created companion instance.
 */
package app.core;

/** The control plane's server ids as the carrier and fleet lanes check them (its companion: {@link ApiClientCompanion}). */
public final class ApiClient {
    public static final ApiClientCompanion Companion = new ApiClientCompanion();

    private ApiClient() {
    }
}
