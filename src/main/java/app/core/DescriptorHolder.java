/*
 * Wraps one Descriptor and prints exactly as that descriptor does.
 */
package app.core;

public final class DescriptorHolder {
    public final Descriptor descriptor;

    public DescriptorHolder(Descriptor descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    public final String toString() {
        return descriptor.toString();
    }
}
