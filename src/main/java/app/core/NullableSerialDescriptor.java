/*
 * Wraps a kotlinx.serialization SerialDescriptor so it describes the nullable form of the same
 * type. Structural queries such as elements, annotations, kind, count and inline forward to the
 * wrapped descriptor. Only the serial name, which gains a trailing question mark, and isNullable,
 * which returns true, differ. Equality and hashing follow the wrapped descriptor, so wrapping
 * equal descriptors gives equal wrappers.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import java.util.List;
import java.util.Set;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialKind;

public final class NullableSerialDescriptor implements SerialDescriptor, kotlinx.serialization.internal.CachedNames {
    public final SerialDescriptor original;
    public final String serialName;
    public final Set serialNames;

    public NullableSerialDescriptor(SerialDescriptor serialDescriptor) {
        Intrinsics.checkNotNullParameter(serialDescriptor, "original");
        this.original = serialDescriptor;
        // Computed once at construction; for example, a wrapped name of Point becomes Point?.
        this.serialName = serialDescriptor.getSerialName() + "?";
        // Cached once from the wrapped descriptor through the library's cachedSerialNames; this
        // backs the CachedNames interface so the set is not rebuilt on each call.
        this.serialNames = kotlinx.serialization.internal.Platform_commonKt.cachedSerialNames(serialDescriptor);
    }

    @Override
    public final String getElementName(int i) {
        return this.original.getElementName(i);
    }

    @Override
    public final boolean isInline() {
        return this.original.isInline();
    }

    @Override
    public final int getElementIndex(String str) {
        // Checks for null here before forwarding; the lookup itself is answered by the wrapped
        // descriptor.
        Intrinsics.checkNotNullParameter(str, "name");
        return this.original.getElementIndex(str);
    }

    @Override
    public final String getSerialName() {
        return this.serialName;
    }

    @Override
    public final Set getSerialNames() {
        return this.serialNames;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NullableSerialDescriptor)) {
            return false;
        }
        // Equal only to another nullable wrapper of an equal descriptor. A bare descriptor never
        // equals its wrapper, because the instanceof check fails first.
        if (!Intrinsics.areEqual(this.original, ((NullableSerialDescriptor) obj).original)) {
            return false;
        }
        return true;
    }

    @Override
    public final boolean isNullable() {
        // Returned whatever the wrapped descriptor reports, since this type is the nullable form.
        return true;
    }

    @Override
    public final List getElementAnnotations(int i) {
        return this.original.getElementAnnotations(i);
    }

    @Override
    public final SerialDescriptor getElementDescriptor(int i) {
        return this.original.getElementDescriptor(i);
    }

    @Override
    public final int hashCode() {
        // Multiplying by 31 keeps hashes consistent with equals and, for most values, makes them
        // differ from the wrapped descriptor's own hash.
        return this.original.hashCode() * 31;
    }

    @Override
    public final SerialKind getKind() {
        return this.original.getKind();
    }

    @Override
    public final boolean isElementOptional(int i) {
        return this.original.isElementOptional(i);
    }

    @Override
    public final List getAnnotations() {
        return this.original.getAnnotations();
    }

    @Override
    public final int getElementsCount() {
        return this.original.getElementsCount();
    }

    @Override
    public final String toString() {
        // Uses the wrapped descriptor's text plus a question mark, which matches the serial name
        // rule above.
        return this.original + "?";
    }
}
