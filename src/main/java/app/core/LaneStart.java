/*
 * Data-free constants; an exhaustive when over them has to name all three.
 */
package app.core;

/** What CarrierController.start() did: nothing new (UNCHANGED), an install started (STARTED), or none could start (FAILED). */
public enum LaneStart {
    UNCHANGED,
    STARTED,
    FAILED
}
