package app.core;

/** The descriptor DescriptorHolder wraps and prints; it declares no members. */
public interface Descriptor {
}
