package app.core;

/**
 * Stand-in: androidx.activity's OnBackPressedCallback as callers build it (a kind and its
 * target). Kind 1 is the nav controller's: back pops the AppNavigator's stack. It is enabled while
 * the stack has more than one entry (NavAction 13 keeps that up to date).
 */
public final class BackCallback {
    public final int kind;
    public final Object target;
    public boolean enabled;

    public BackCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public void handleOnBackPressed() {
        if (kind == 1) {
            ((AppNavigator) target).popBackStack();
        }
    }
}
