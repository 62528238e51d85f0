package app.core;

/**
 * Stand-in: androidx.navigation's NavOptionsBuilder as LambdaAdapter kind 13's navOptions block names it: the
 * transition's animations, and the popUpTo target's id with its inclusive and saveState flags.
 */
public final class NavOptionsScope {
    public final NavTransitionOptions options = new NavTransitionOptions();
    public int popUpToId = -1;
    public boolean popUpToInclusiveFlag;
    public boolean popUpToSaveStateFlag;
}
