/*
 * Factory contract that turns a ScopeRequest into a TriOperation.
 */
package app.core;

public interface Provider4 {
    TriOperation createScope(ScopeRequest request);
}
