/*
 * Declares one accessor that returns a Class object for a type.
 */
package app.core;

public interface ClassProvider {

    Class getClassType();
}
