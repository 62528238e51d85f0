package app.core;

/** Stand-in: the restart-scope holder under its shrunk name; see {@link ScopeUpdate}. */
public class pu0 {
    public Object block;
    public Object updateBlock;
    public Object scope;
    public Object callback;
    public Object d;
    public int flags;
    /** The scope's owner, which its invalidations reach (set by the slot table's scope update). */
    public Object owner;
}
