/*
 * A single navigation argument type covering five kinds, chosen by the kind code: 0 boolean, 1
 * float, 2 integer, 3 long, and any other code string. get reads an argument from a Bundle, put
 * writes one, parseValue converts route text, and serializeValue encodes a value for a route.
 * Every method switches on the same kind, so one instance behaves as one of these types
 * throughout.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import android.os.Bundle;

public final class BundleNavType extends NavTypeBase {
    /**
     * Selects the value kind for every method; any code outside 0 to 3 is handled as string in
     * get, put and parseValue.
     */
    public final int kind;

    public BundleNavType(int i, boolean z) {
        super(z);
        this.kind = i;
    }

    @Override // app.core.NavTypeBase
    public final Object get(String str, Bundle bundle) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(bundle, "bundle");
                // A missing key or an explicitly stored null gives null.
                if (bundle.containsKey(str) && !SavedStateReader.isNullValue(str, bundle)) {
                    boolean z = bundle.getBoolean(str, false);
                    // Reading twice with opposite defaults detects a value that is not a boolean.
                    // A stored false returns false both times, while a value of another type
                    // yields each default in turn, false and then true, and goes to
                    // throwMissingSavedState.
                    if (!z && bundle.getBoolean(str, true)) {
                        AnimationAction.throwMissingSavedState(str);
                        throw null;
                    }
                    return Boolean.valueOf(z);
                }
                return null;
            case 1:
                Intrinsics.checkNotNullParameter(bundle, "bundle");
                return SavedStateReader.getFloatValue(str, bundle);
            case 2:
                Intrinsics.checkNotNullParameter(bundle, "bundle");
                return SavedStateReader.getIntValue(str, bundle);
            case 3:
                Intrinsics.checkNotNullParameter(bundle, "bundle");
                return SavedStateReader.getLongValue(str, bundle);
            default:
                Intrinsics.checkNotNullParameter(bundle, "bundle");
                if (!bundle.containsKey(str) || SavedStateReader.isNullValue(str, bundle)) {
                    return null;
                }
                // The key exists and is not a stored null at this point, so a null from getString
                // means the value is not a String, and that is reported as missing saved state.
                String string = bundle.getString(str);
                if (string != null) {
                    return string;
                }
                AnimationAction.throwMissingSavedState(str);
                throw null;
        }
    }

    @Override // app.core.NavTypeBase
    public final String getName() {
        switch (this.kind) {
            case 0:
                return "boolean";
            case 1:
                return "float";
            case 2:
                return "integer";
            case 3:
                return "long";
            default:
                return "string";
        }
    }

    @Override // app.core.NavTypeBase
    public final Object parseValue(String str) {
        boolean z;
        switch (this.kind) {
            case 0:
                // Matching is exact and case-sensitive, so "True" or "1" throws
                // IllegalArgumentException.
                if (str.equals("true")) {
                    z = true;
                } else {
                    if (!str.equals("false")) {
                        throw new IllegalArgumentException("A boolean NavType only accepts \"true\" or \"false\" values.");
                    }
                    z = false;
                }
                return Boolean.valueOf(z);
            case 1:
                // Float.parseFloat throws NumberFormatException on malformed text.
                return Float.valueOf(Float.parseFloat(str));
            case 2: {
                int parseInt;
                if (StringsKt.startsWith(str, "", false)) {
                    String digits = str.substring(2);
                    Intrinsics.checkNotNullExpressionValue(digits, "substring(...)");
                    RadixUtils.checkRadix(16);
                    parseInt = Integer.parseInt(digits, 16);
                } else {
                    parseInt = Integer.parseInt(str);
                }
                return Integer.valueOf(parseInt);
            }
            case 3: {
                String trimmed;
                if (StringsKt.endsWith(str, "", false)) {
                    trimmed = str.substring(0, str.length() - 1);
                    Intrinsics.checkNotNullExpressionValue(trimmed, "substring(...)");
                } else {
                    trimmed = str;
                }
                long parseLong;
                if (StringsKt.startsWith(str, "", false)) {
                    String digits = trimmed.substring(2);
                    Intrinsics.checkNotNullExpressionValue(digits, "substring(...)");
                    RadixUtils.checkRadix(16);
                    parseLong = Long.parseLong(digits, 16);
                } else {
                    parseLong = Long.parseLong(trimmed);
                }
                return Long.valueOf(parseLong);
            }
            default:
                Intrinsics.checkNotNullParameter(str, "value");
                // The literal text "null" parses back to null, matching serializeValue, which
                // writes "null" for a null string.
                if (str.equals("null")) {
                    return null;
                }
                return str;
        }
    }

    @Override // app.core.NavTypeBase
    public final void put(Bundle bundle, String str, Object obj) {
        switch (this.kind) {
            case 0:
                // Casts assume the value matches the kind; a value of the wrong type throws
                // ClassCastException.
                boolean zBooleanValue = ((Boolean) obj).booleanValue();
                Intrinsics.checkNotNullParameter(str, "key");
                bundle.putBoolean(str, zBooleanValue);
                break;
            case 1:
                float fFloatValue = ((Number) obj).floatValue();
                Intrinsics.checkNotNullParameter(str, "key");
                bundle.putFloat(str, fFloatValue);
                break;
            case 2:
                int iIntValue = ((Number) obj).intValue();
                Intrinsics.checkNotNullParameter(str, "key");
                bundle.putInt(str, iIntValue);
                break;
            case 3:
                long jLongValue = ((Number) obj).longValue();
                Intrinsics.checkNotNullParameter(str, "key");
                bundle.putLong(str, jLongValue);
                break;
            default:
                String str2 = (String) obj;
                Intrinsics.checkNotNullParameter(str, "key");
                // A null string is stored with putNull, so get later sees isNullValue and returns
                // null rather than throwing.
                if (str2 != null) {
                    SavedStateWriter.putString(str, str2, bundle);
                    break;
                } else {
                    SavedStateWriter.putNull(str, bundle);
                    break;
                }
        }
    }

    @Override // app.core.NavTypeBase
    public String serializeValue(Object obj) {
        switch (this.kind) {
            // Only kind 4 is URL-encoded here, with null written as "null". Every other kind uses
            // the base serialization.
            case 4:
                String str = (String) obj;
                return str != null ? ServerSelector.urlEncode(str) : "null";
            default:
                return super.serializeValue(obj);
        }
    }
}
