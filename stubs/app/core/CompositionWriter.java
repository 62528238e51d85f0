package app.core;

/**
 * Stand-in: a name the callers give the composer where they write a compound key hash into a node
 * (MiscUtils.writeIntPair): the composer implements it.
 */
public interface CompositionWriter {
    /** Remembers the value in the next slot. */
    void writeInt(int value);

    /** Applies a node setter with the value to the node being built. */
    void writeGroup(int value, GroupAnchor setter);

    boolean writeBoolean(boolean value);

    boolean writeTag(int value);

    boolean changed(Object value);
}
