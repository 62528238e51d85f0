/*
 * Wraps an XmlResourceParser together with a running configuration mask and a path-data buffer
 * whose node array starts with room for 64 floats. Attribute reads go through getFloatAttribute,
 * which takes the TypedArray value only when the XML actually carries the named attribute and
 * otherwise keeps the caller's default. Every read ORs the array's changing-configuration bits
 * into config, so config ends up as the union of all arrays consulted.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;

public final class AndroidVectorParser {
    public final XmlResourceParser xmlParser;
    public int config;
    public final PathDataParser buffer;

    public AndroidVectorParser(XmlResourceParser xmlResourceParser) {
        this.xmlParser = xmlResourceParser;
        this.config = 0;
        PathDataParser pathNode = new PathDataParser();
        pathNode.nodeData = new float[64];
        this.buffer = pathNode;
    }

    public final float getFloatAttribute(TypedArray typedArray, String str, int i, float f) {
        if (XmlAttributes.hasAttribute(this.xmlParser, str)) {
            f = typedArray.getFloat(i, f);
        }
        // Runs whether or not the attribute was present, so the mask also picks up bits from
        // arrays whose value went unused.
        addConfigurations(typedArray.getChangingConfigurations());
        return f;
    }

    public final void addConfigurations(int i) {
        this.config |= i;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AndroidVectorParser)) {
            return false;
        }
        AndroidVectorParser androidVectorParser = (AndroidVectorParser) other;
        // Equality and hashCode look only at the parser and the accumulated mask; the buffer is
        // ignored.
        return Intrinsics.areEqual(this.xmlParser, androidVectorParser.xmlParser) && this.config == androidVectorParser.config;
    }

    public final int hashCode() {
        return (this.xmlParser.hashCode() * 31) + Integer.hashCode(this.config);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("AndroidVectorParser(xmlParser=");
        sb.append(this.xmlParser);
        sb.append(", config=");
        return MiscUtils.appendIntChar(sb, this.config, ')');
    }
}
