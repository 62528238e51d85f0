/*
 * Immutable key that describes one typeface request. equals compares all five fields. hashCode
 * mixes the same fields, so requests that differ in any field are treated as separate entries.
 * toString prints the style and synthesis codes as names.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class TypefaceRequestKey {
    public final TypefaceFamily fontFamily;
    public final FontWeight fontWeight;
    public final int fontStyle;
    public final int fontSynthesis;
    public final Object resourceLoaderCacheKey;

    public TypefaceRequestKey(TypefaceFamily fontFamily, FontWeight fontWeight, int fontStyle, int fontSynthesis, Object resourceLoaderCacheKey) {
        this.fontFamily = fontFamily;
        this.fontWeight = fontWeight;
        this.fontStyle = fontStyle;
        this.fontSynthesis = fontSynthesis;
        this.resourceLoaderCacheKey = resourceLoaderCacheKey;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TypefaceRequestKey)) {
            return false;
        }
        TypefaceRequestKey o = (TypefaceRequestKey) obj;
        // fontFamily may be null, and areEqual handles null on either side.
        if (!Intrinsics.areEqual(this.fontFamily, o.fontFamily) || !Intrinsics.areEqual(this.fontWeight, o.fontWeight)) {
            return false;
        }
        // Style and synthesis are plain int codes and are compared by value.
        if ((this.fontStyle == o.fontStyle) && this.fontSynthesis == o.fontSynthesis) {
            return Intrinsics.areEqual(this.resourceLoaderCacheKey, o.resourceLoaderCacheKey);
        }
        return false;
    }

    public final int hashCode() {
        TypefaceFamily family = this.fontFamily;
        // A null family hashes as 0. Unlike family, fontWeight is dereferenced for its weight
        // field, so this line requires a non-null fontWeight.
        int hashCode = (family == null ? 0 : family.hashCode()) * 31;
        FontWeight fontWeight = this.fontWeight;
        int combined = HashUtils.combine(this.fontSynthesis, HashUtils.combine(this.fontStyle, (hashCode + fontWeight.weight) * 31, 31), 31);
        Object cacheKey = this.resourceLoaderCacheKey;
        // A null resource loader key adds 0, matching equals, which treats two nulls as equal.
        return combined + (cacheKey != null ? cacheKey.hashCode() : 0);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("TypefaceRequest(fontFamily=");
        sb.append(this.fontFamily);
        sb.append(", fontWeight=");
        sb.append(this.fontWeight);
        sb.append(", fontStyle=");
        int style = this.fontStyle;
        // Only 0 and 1 have names; a style of 2 prints "Invalid".
        sb.append((Object) (style == 0 ? "Normal" : style == 1 ? "Italic" : "Invalid"));
        sb.append(", fontSynthesis=");
        int synthesis = this.fontSynthesis;
        // Synthesis 65535 prints "All"; a code not listed here, such as 3, prints "Invalid".
        sb.append((Object) (synthesis == 0 ? "None" : synthesis == 1 ? "Weight" : synthesis == 2 ? "Style" : synthesis == 65535 ? "All" : "Invalid"));
        sb.append(", resourceLoaderCacheKey=");
        sb.append(this.resourceLoaderCacheKey);
        sb.append(')');
        return sb.toString();
    }
}
