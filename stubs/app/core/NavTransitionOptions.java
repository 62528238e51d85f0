package app.core;

/** Stand-in: androidx.navigation's AnimBuilder (the enter and exit animation resources; 0 for none). */
public final class NavTransitionOptions {
    public int enterAnim = -1;
    public int exitAnim = -1;
}
