package app.core;

/** Stand-in: androidx.navigation's NavGraph as a destination's parent: the id of its start destination. */
public final class NavParent {
    public final int startDestId;

    public NavParent(int startDestId) {
        this.startDestId = startDestId;
    }
}
