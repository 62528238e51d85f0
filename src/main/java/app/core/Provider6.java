/*
 * Single-method source that returns a DatabaseConnection when provide is called.
 */
package app.core;

public interface Provider6 {
   DatabaseConnection provide();
}
