/*
 * Text annotation carrying a URL string, with value equality on url. hashCode calls url.hashCode
 * directly, so url must be non-null there. toString renders UrlAnnotation(url=...) through
 * HashUtils.appendWithSuffix.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class UrlAnnotation implements TextAnnotation {
    public final String url;

    public UrlAnnotation(String url) {
        this.url = url;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UrlAnnotation)) {
            return false;
        }
        return Intrinsics.areEqual(this.url, ((UrlAnnotation) obj).url);
    }

    public final int hashCode() {
        return this.url.hashCode();
    }

    public final String toString() {
        return HashUtils.appendWithSuffix(new StringBuilder("UrlAnnotation(url="), this.url, ')');
    }
}
