/*
 * A SerialDescriptor that builds its real descriptor from a factory on first use and forwards
 * every query to it. Constructing it runs nothing. The first call to any descriptor method runs
 * the factory through Kotlin's lazy, and every later call reuses the cached result.
 */
package app.core;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import java.util.List;

import kotlinx.serialization.descriptors.SerialDescriptor;

public final class LazySerialDescriptor implements SerialDescriptor {
    /**
     * Holds the factory until the first getValue, then holds the cached descriptor.
     */
    public final Lazy lazyDescriptor;

    public LazySerialDescriptor(kotlin.jvm.functions.Function0 descriptorFactory) {
        // Kotlin's lazy without a mode argument is synchronized, so concurrent first calls still
        // run the factory only once; if the factory throws, the next access tries again.
        this.lazyDescriptor = kotlin.LazyKt.lazy(descriptorFactory);
    }

    public final SerialDescriptor getDescriptor() {
        // The cast throws ClassCastException if the factory returns something other than a
        // SerialDescriptor.
        return (SerialDescriptor) this.lazyDescriptor.getValue();
    }

    @Override // kotlinx.serialization.descriptors.SerialDescriptor
    public final String getSerialName() {
        return getDescriptor().getSerialName();
    }

    @Override // kotlinx.serialization.descriptors.SerialDescriptor
    public final kotlinx.serialization.descriptors.SerialKind getKind() {
        return getDescriptor().getKind();
    }

    @Override // kotlinx.serialization.descriptors.SerialDescriptor
    public final int getElementsCount() {
        return getDescriptor().getElementsCount();
    }

    @Override // kotlinx.serialization.descriptors.SerialDescriptor
    public final List getElementAnnotations(int index) {
        // Index range checks are left to the wrapped descriptor, as in the other indexed methods.
        return getDescriptor().getElementAnnotations(index);
    }

    @Override // kotlinx.serialization.descriptors.SerialDescriptor
    public final SerialDescriptor getElementDescriptor(int index) {
        return getDescriptor().getElementDescriptor(index);
    }

    @Override // kotlinx.serialization.descriptors.SerialDescriptor
    public final boolean isElementOptional(int index) {
        return getDescriptor().isElementOptional(index);
    }

    @Override // kotlinx.serialization.descriptors.SerialDescriptor
    public final String getElementName(int index) {
        return getDescriptor().getElementName(index);
    }

    @Override // kotlinx.serialization.descriptors.SerialDescriptor
    public final int getElementIndex(String name) {
        // Unlike the indexed methods, this one rejects a null name before it delegates.
        Intrinsics.checkNotNullParameter(name, "name");
        return getDescriptor().getElementIndex(name);
    }
}
