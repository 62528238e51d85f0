package app.core;

/**
 * Stand-in: the boundary function of Compose's SelectionAdjustment under the callers' name Sampler:
 * for an offset in a selectable text, the range to snap to, packed as a TextRange (start in the high
 * 32 bits, end in the low).
 */
public interface Sampler {
    long boundary(SelectableText selection, int offset);
}
