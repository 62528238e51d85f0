package app.core;

/**
 * Stand-in: androidx.activity's OnBackPressedCallback as callers build it (a kind and its
 * target). Kind 1 is the nav controller's: it is enabled while the AppNavigator's stack has more
 * than one entry (NavAction 13 keeps that up to date); the nav host pops on back.
 */
public final class BackCallback {
    public final int kind;
    public final Object target;
    public boolean enabled;

    public BackCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
