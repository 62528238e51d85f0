/*
 * Two shared RetryAction constants, both built with the same argument, 21.
 */
package app.core;

public abstract class SpacingTokens2 {
    public static final RetryAction SMALL_SPACING = new RetryAction(21);
    public static final RetryAction LARGE_SPACING = new RetryAction(21);
}
