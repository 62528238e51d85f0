package app.core;

/** Stand-in for Compose's RowScope as a top app bar hands it to its title and actions. */
public interface TopBarScope {
}
