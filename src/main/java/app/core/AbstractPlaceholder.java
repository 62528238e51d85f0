/*
 * Declares another empty abstract class that adds no fields or methods.
 */
package app.core;

public abstract class AbstractPlaceholder {
}
