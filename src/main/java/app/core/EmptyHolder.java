/*
 * An empty final class with no members or behavior.
 */
package app.core;

public final class EmptyHolder {
}
