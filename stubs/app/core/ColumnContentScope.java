package app.core;

/** Stand-in for Compose's ColumnScope, the receiver of a column's content (a sheet's, a menu's). */
public interface ColumnContentScope {
}
