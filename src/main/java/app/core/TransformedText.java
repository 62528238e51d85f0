/*
 * Value pair of display text and the offset mapping that goes with it. Equality compares both
 * fields null-safely, and the hash combines them.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class TransformedText {
    public final RichText text;
    public final OffsetMapper offsetMapping;

    public TransformedText(RichText text, OffsetMapper offsetMapping) {
        this.text = text;
        this.offsetMapping = offsetMapping;
    }

    @Override
    public final boolean equals(Object object) {
        if(this == object) {
            return true;
        }
        if(!(object instanceof TransformedText)) {
            return false;
        }
        TransformedText other = (TransformedText)object;
        if(!Intrinsics.areEqual(this.text, other.text)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.offsetMapping, other.offsetMapping)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines as 31 times the text hash plus the mapping hash; hashes 2 and 5 give 67. Unlike
        // equals, this needs both fields to be non-null.
        int result = this.text.hashCode() * 0x1F;
        return this.offsetMapping.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "TransformedText(text=" + this.text + ", offsetMapping=" + this.offsetMapping + ')';
    }
}
