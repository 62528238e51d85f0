/*
 * Holds one shared SpringConfig built from a fixed integer, ComposableBlocks.defaultBlock and
 * false.
 */
package app.core;

public abstract class DefaultConfig2 {
    public static final SpringConfig DEFAULT = new SpringConfig(
            -1587372521, ComposableBlocks.defaultBlock, false
    );
}
