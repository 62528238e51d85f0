/*
 * Pairs a ContextOwner with an OwnedScope. The factory derives the scope from the owner's context
 * through Scopes.scopeOf.
 */
package app.core;

public final class ScopedSource implements ScopedHandle {
  public final ContextOwner source;
  public final OwnedScope scope;

  public ScopedSource(ContextOwner source, OwnedScope scope) {
    this.source = source;
    this.scope = scope;
  }

  public static ScopedSource of(ContextOwner source) {
    // source must be non-null, since context() is called on it before construction.
    return new ScopedSource(source, Scopes.scopeOf(source.context()));
  }
}
