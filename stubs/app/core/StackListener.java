package app.core;

/**
 * Stand-in: androidx.navigation's NavGraphNavigator, the navigator for nested graphs; it keeps the
 * provider it was given. The stand-in's graph is flat, so it navigates nothing itself.
 */
public final class StackListener {
    public final NavigatorRegistry registry;

    public StackListener(NavigatorRegistry registry) {
        this.registry = registry;
    }
}
