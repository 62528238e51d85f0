/*
 * Three-way verdict on an announcement launch's owner fields; the enum carries no data or
 * behavior.
 */
package app.core;

/**
 * How far an announcement launch is fenced to the session that posted it: no owner was given
 * (Absent), a whole owner was given (Complete), or the owner fields were partial or invalid
 * (Malformed).
 */
public enum FenceState {
    Absent,
    Complete,
    Malformed
}
