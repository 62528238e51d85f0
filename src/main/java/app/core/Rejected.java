/*
 * Declares a marker annotation with no members and the default class retention.
 */
package app.core;

public @interface Rejected {
}
