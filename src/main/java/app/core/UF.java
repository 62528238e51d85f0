/*
 * Declares the sink that takes each diagnostic event through its one method.
 */
package app.core;

/** Where StateChangeCollector puts the health events it derives (the anomaly recorder's record). */
public interface UF {
    void d(DiagnosticEvent event);
}
