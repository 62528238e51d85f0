/*
 * Names three cases: in a measure block, in a layout block, or not used.
 */
package app.core;

public enum MeasureUsage {
    InMeasureBlock,
    InLayoutBlock,
    NotUsed
}
