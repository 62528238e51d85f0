/*
 * A per-class cache. The first lookup for each Class creates a SoftHolder with an empty soft
 * reference, and ClassValue keeps that holder for the class.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import java.lang.ref.SoftReference;

public final class SoftReferenceClassValue extends ClassValue {
    @Override // java.lang.ClassValue
    public final Object computeValue(Class type) {
        Intrinsics.checkNotNullParameter(type, "type");
        SoftHolder tc = new SoftHolder();
        tc.reference = new SoftReference<>(null);
        return tc;
    }
}
