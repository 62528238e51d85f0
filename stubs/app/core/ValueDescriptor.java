package app.core;

/** Stand-in: a value the callers hand to the composer's changed() check (MiscUtils.writeFlags). */
public interface ValueDescriptor {
}
