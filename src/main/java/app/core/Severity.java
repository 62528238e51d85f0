/*
 * Lists the four announcement severity levels that SeverityParser produces.
 */
package app.core;

/** An announcement's severity level, as the server's severity field names it. */
public enum Severity {
    INFO,
    SUCCESS,
    WARNING,
    CRITICAL
}
