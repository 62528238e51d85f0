/*
 * Contract that answers one ResolveQuery with a ResolveResult.
 */
package app.core;

public interface Resolver {
    ResolveResult resolve(ResolveQuery query);
}
