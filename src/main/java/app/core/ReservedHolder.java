/*
 * Empty final class with no fields or methods defined.
 */
package app.core;

public final class ReservedHolder {
}
