/*
 * Adds no members to SavedState and carries only inherited behavior.
 */
package app.core;

public final class DefaultHolder2 extends SavedState {
}
