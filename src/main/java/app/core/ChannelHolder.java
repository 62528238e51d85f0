/*
 * Pairs an item source with an int state holder that starts at zero.
 */
package app.core;

public final class ChannelHolder {
    public final ItemSource source;
    public final IntStateHolder buffer = new IntStateHolder(0);

    public ChannelHolder(ItemSource source) {
        this.source = source;
    }
}
