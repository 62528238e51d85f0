package app.core;

/** Stand-in: another name for the restart-scope holder; see {@link ScopeUpdate}. */
public class ScopeRecord extends pu0 {
}
