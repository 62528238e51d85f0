/*
 * Gathers small stateless helpers for string building, boxing, map setup, composer writes and a
 * coordinate mask test. None keeps state except the constant SEQUENCE table read by copyPrefix.
 */
package app.core;

import android.graphics.PointF;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonPrimitive;

public abstract class MiscUtils {
    /**
     * Holds 1 through 48 in order, so a prefix of length n is simply 1..n.
     */
    public static final int[] SEQUENCE = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45, 46, 47, 48};

    public static boolean matchesMaskPattern(int pattern, int x, int y) {
        // Patterns 1 to 7 each have their own test and every other value uses the default formula;
        // for example pattern 6 at x=2, y=3 gives 6 % 6 == 0, true, and the default at x=1, y=1
        // gives (1 + 2) & 1 == 1, false.
        switch (pattern) {
            case 1: return ((x + y) & 1) == 0;
            case 2: return (x & 1) == 0;
            case 3: return y % 3 == 0;
            case 4: return (x + y) % 3 == 0;
            case 5: return (((x / 2) + (y / 3)) & 1) == 0;
            case 6: return (x * y) % 6 == 0;
            case 7: return (x * y) % 6 < 3;
            default: return (((x * y) % 3 + (x + y)) & 1) == 0;
        }
    }

    public static boolean isSame(int value, int other) {
        // Throwing null raises a NullPointerException, so zero is rejected before the comparison.
        if (value == 0) throw null;
        return value == other;
    }

    public static ParcelReadException newFromString(String message) {
        // The message goes to ErrorLogger only; the returned exception is built with 0 and carries
        // no text.
        ErrorLogger.log(message);
        return new ParcelReadException(0);
    }

    public static PointF newPoint(float x, float y) {
        PointF point = new PointF();
        point.set(x, y);
        return point;
    }

    public static ClassCastException castFailure(Object obj) {
        // Calling getClass dereferences obj, so a null argument ends in NullPointerException
        // rather than a returned exception.
        obj.getClass();
        return new ClassCastException();
    }

    public static Object putJsonElement(String value, String paramName, LinkedHashMap m, String key) {
        JsonPrimitive element = JsonElementKt.JsonPrimitive(value);
        // A null element fails here with paramName in the message; the map's previous value for
        // key is returned.
        Intrinsics.checkNotNull(element, paramName);
        return m.put(key, element);
    }

    public static String concatWithChar(char c, String prefix, String suffix) {
        // The char comes last: ('!', "a", "b") gives "ab!".
        return prefix + suffix + c;
    }

    /** Appends two strings and answers the builder's text. */
    public static String appendLast(StringBuilder builder, String a, String b) {
        builder.append(a);
        builder.append(b);
        return builder.toString();
    }

    public static String concatLong(long x, String y) {
        // The string comes first: (5, "id=") gives "id=5".
        return y + x;
    }

    /** Ends a data class's toString: the builder, then value and suffix (Kotlin's generated form). */
    public static String build(StringBuilder sb, Object value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }

    public static String appendLongAndString(long x, String second, StringBuilder sb) {
        return sb.append(x).append(second).toString();
    }

    /** The builder's text with x and then second appended (stats: "4 / 7"). */
    public static String appendIntAndString(StringBuilder sb, int x, String second) {
        return sb.append(x).append(second).toString();
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    public static String concat3(String a, String b, String c) {
        return a + b + c;
    }

    public static String appendFloatChar(StringBuilder sb, float f, char c) {
        return sb.append(f).append(c).toString();
    }

    public static String appendIntChar(StringBuilder sb, int i, char c) {
        return sb.append(i).append(c).toString();
    }

    public static String appendIntString(StringBuilder sb, int i, String str) {
        return sb.append(i).append(str).toString();
    }

    public static String appendTwoStrings(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    public static String appendBoolString(StringBuilder sb, boolean bool, String str) {
        return sb.append(bool).append(str).toString();
    }

    public static StringBuilder newBuilder3(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }

    public static java.util.HashMap singletonMap(Class key, ProtobufTagAnnotation value) {
        // Returns a mutable HashMap holding one entry, which callers may still extend.
        java.util.HashMap hm = new java.util.HashMap();
        hm.put(key, value);
        return hm;
    }

    public static Map unmodifiableCopy(java.util.HashMap hm) {
        // Copies first, so later changes to hm do not show through the unmodifiable view.
        return Collections.unmodifiableMap(new java.util.HashMap(hm));
    }

    public static void writeIntPair(int first, CompositionWriter writer, int second, GroupAnchor anchor) {
        // The int is written before the group opens.
        writer.writeInt(first);
        writer.writeGroup(second, anchor);
    }

    /** The same step with the node setter ScreenContent names (W6), as FK0.u. */
    public static void writeIntPair(int first, uv composer, int second, W6 setter) {
        FK0.u(first, composer, second, setter);
    }

    public static void putTwoBoxed(int first, HashMap map, String key1, int second, String key2) {
        // Both values are boxed through Kotlin's Boxing helper and stored under their own keys;
        // equal keys keep the second value.
        map.put(key1, Boxing.boxInt(first));
        map.put(key2, Boxing.boxInt(second));
    }

    public static boolean writeFlags(CompositionWriter writer, boolean flag1, int value, ValueDescriptor descriptor) {
        writer.writeBoolean(flag1);
        writer.writeTag(value);
        // The writes happen before the check, and the answer is whatever changed reports for the
        // descriptor.
        return writer.changed(descriptor);
    }

    public static String concatStrings(String a, String b) {
        return new StringBuilder(a).append(b).toString();
    }

    public static int decrementChecked(int x) {
        // Zero is rejected with a NullPointerException; otherwise 5 gives 4.
        if (x == 0) throw null;
        return x - 1;
    }

    public static int[] copyPrefix(int count) {
        // A negative count fails at allocation and a count above 48 fails in arraycopy;
        // copyPrefix(3) returns {1, 2, 3}.
        int[] result = new int[count];
        System.arraycopy(SEQUENCE, 0, result, 0, count);
        return result;
    }


    /** The end of a data class's toString: the last value, then the closing text. */
    public static String closeWithInt(StringBuilder builder, int value, String end) {
        return builder.append(value).append(end).toString();
    }

    /** The end of a data class's toString: the last value, then the closing text. */
    public static String closeWithString(StringBuilder builder, String value, String end) {
        return builder.append(value).append(end).toString();
    }

    /** A path that starts with a move to (x, y) (SettingsComposable's account icon). */
    public static PathBuilder startPath(float x, float y) {
        // The path holds only this starting move.
        PathBuilder path = new PathBuilder();
        path.moveTo(x, y);
        return path;
    }
}
