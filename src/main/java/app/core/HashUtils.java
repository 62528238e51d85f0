/*
 * Gathers small static helpers: composition steps that open and close replace groups around a
 * remembered value or a string resource, string joiners, and a large set of hash steps. The hash
 * steps are interchangeable. Whatever its name, each one adds the field's hash to the running hash
 * and multiplies by the factor, so a caller chains them field by field. They differ only in
 * argument order, which the combine overloads rely on to tell one another apart.
 */
package app.core;

/**
 * Steps of a data class hashCode: each adds one field's hash to the running hash, then multiplies by
 * the given factor (31, or 961 where a field in between adds nothing).
 */
public final class HashUtils {
    /**
     * Only static helpers; no instance is ever made.
     */
    private HashUtils() {
    }

    // The shrinker's outlined steps the points screen calls under this name

    /** stringResource(id) in its own replace group (key), as ComposeShortcuts.groupedString. */
    public static String groupString(CoroutineScope3 composer, int key, int id, CoroutineScope3 reader, boolean isNode) {
        // Delegates to ComposeShortcuts.groupedString, not to this class's groupedString below.
        return ComposeShortcuts.groupedString(composer, key, id, reader, isNode);
    }

    /** ScreenContent's name for groupString. */
    public static String stringInGroup(CoroutineScope3 composer, int key, int id, CoroutineScope3 reader, boolean isNode) {
        // Gives the same result as groupString, forwarding every argument unchanged.
        return groupString(composer, key, id, reader, isNode);
    }

    /** A spacer of [gap] dp's height, then stringResource(id). */
    public static String stringAfterSpacer(Object modifier, float gap, CoroutineScope3 composer, int id, CoroutineScope3 reader) {
        // modifier must be a Ka0 or the cast throws. The spacer is emitted through composer, while
        // the string is read through reader.
        ci0.i(composer, androidx.compose.foundation.layout.c.c((Ka0) modifier, gap));
        return Flows.stringResource(id, reader);
    }

    /** Ends the current replace group, opens the next (key) and answers its remembered value, as InlineHelpers.j. */
    public static Object nextRemembered(int key, CoroutineScope3 composer, boolean isNode) {
        // Passes key, composer and the node flag unchanged to InlineHelpers.j.
        return InlineHelpers.j(key, composer, isNode);
    }

    /** prefix followed by value. */
    public static String concatInt(String prefix, int value) {
        // Example: concatInt("id", 7) gives id7.
        return prefix + value;
    }

    /** Appends four strings in order. */
    public static void appendAll(StringBuilder builder, String a, String b, String c, String d) {
        // A null string is appended as the text null, as StringBuilder does.
        builder.append(a).append(b).append(c).append(d);
    }

    public static int accumulate(int hash, int factor, Object field) {
        // Worked example: hash 0, factor 31 and field "a" (hashCode 97) give 3007. Chaining "b"
        // (98) next gives (3007 + 98) * 31 = 96255. Overflow wraps silently, and a null field
        // throws NullPointerException.
        return (hash + field.hashCode()) * factor;
    }

    public static int accumulateInt(Object field, int hash, int factor) {
        // The same step with the field first. A boxed Integer hashes to its own value, so field 5,
        // hash 10 and factor 31 give 465.
        return (hash + field.hashCode()) * factor;
    }

    public static int addBooleanHash(int hash, int factor, Object field) {
        // A boxed Boolean adds 1231 for true and 1237 for false.
        return (hash + field.hashCode()) * factor;
    }

    public static int addHash(int hash, int factor, Object field) {
        return (hash + field.hashCode()) * factor;
    }

    public static int addIntHash(Object field, int hash, int factor) {
        return (hash + field.hashCode()) * factor;
    }

    public static int addStringHash(int hash, int factor, Object field) {
        // Any Object is accepted despite the name; a String field adds its content-based
        // String.hashCode.
        return (hash + field.hashCode()) * factor;
    }

    public static int combine(int hash, int factor, Object field) {
        return (hash + field.hashCode()) * factor;
    }

    public static int combine(int field, int hash, int factor) {
        // Adds the raw int with no boxing: field 3, hash 10 and factor 31 give 403. Called with
        // three ints, Java picks this overload, so the first int is the field.
        return (hash + field) * factor;
    }

    public static int combine(float field, int hash, int factor) {
        // Float.hashCode is the float's bit pattern, so 0.0f adds 0 and 1.0f adds 1065353216
        // before the multiply, which then wraps.
        return (hash + Float.hashCode(field)) * factor;
    }

    public static int combine(Object field, int hash, int factor) {
        // Picked when the first argument is an object. An int first with an object last picks
        // combine(int, int, Object) instead, where the int is the running hash.
        return (hash + field.hashCode()) * factor;
    }

    public static int combineBoolean(int hash, int factor, Object field) {
        return (hash + field.hashCode()) * factor;
    }

    public static int combineHash(int hash, int factor, Object field) {
        return (hash + field.hashCode()) * factor;
    }

    /**
     * Takes the int boxed as an Object, so the result matches combine(int, int, int) for the same
     * value.
     */
    public static int combineInt(Object field, int hash, int factor) {
        return (hash + field.hashCode()) * factor;
    }

    public static int combineList(Object field, int hash, int factor) {
        return (hash + field.hashCode()) * factor;
    }

    public static int combineLong(int hash, int factor, Object field) {
        // A boxed Long hashes to its high and low 32 bits XORed, so a small non-negative value
        // adds itself.
        return (hash + field.hashCode()) * factor;
    }

    public static int combineLongHash(int hash, int factor, Object field) {
        return (hash + field.hashCode()) * factor;
    }

    public static int combineObject(Object field, int hash, int factor) {
        return (hash + field.hashCode()) * factor;
    }

    public static int combineString(int hash, int factor, Object field) {
        return (hash + field.hashCode()) * factor;
    }

    public static int combineWithBoolean(int hash, int factor, Object field) {
        return (hash + field.hashCode()) * factor;
    }

    public static int combineWithList(Object field, int hash, int factor) {
        return (hash + field.hashCode()) * factor;
    }

    public static int combineWithString(int hash, int factor, Object field) {
        return (hash + field.hashCode()) * factor;
    }

    public static int hash(int hash, int factor, Object field) {
        return (hash + field.hashCode()) * factor;
    }

    public static int hashBoolean(int hash, int factor, Object field) {
        return (hash + field.hashCode()) * factor;
    }

    public static int hashCombine(int hash, int factor, Object field) {
        return (hash + field.hashCode()) * factor;
    }

    public static int hashFloat(Object field, int hash, int factor) {
        // Takes the float already boxed; Float's hashCode equals Float.hashCode, so the result
        // matches combine(float, hash, factor).
        return (hash + field.hashCode()) * factor;
    }

    public static int hashInt(Object field, int hash, int factor) {
        return (hash + field.hashCode()) * factor;
    }

    public static int hashLong(int hash, int factor, Object field) {
        return (hash + field.hashCode()) * factor;
    }

    public static int hashString(int hash, int factor, Object field) {
        return (hash + field.hashCode()) * factor;
    }

    public static int hashWithList(Object field, int hash, int factor) {
        return (hash + field.hashCode()) * factor;
    }

    public static int hashWithLong(int hash, int factor, Object field) {
        return (hash + field.hashCode()) * factor;
    }

    public static int hashWithObject(Object field, int hash, int factor) {
        return (hash + field.hashCode()) * factor;
    }

    public static int hashWithString(int hash, int factor, Object field) {
        return (hash + field.hashCode()) * factor;
    }

    public static int mix(int hash, int factor, Object field) {
        return (hash + field.hashCode()) * factor;
    }

    public static int mixBoolean(int hash, int factor, Object field) {
        return (hash + field.hashCode()) * factor;
    }

    public static int mixFloat(Object field, int hash, int factor) {
        return (hash + field.hashCode()) * factor;
    }

    public static int mixHash(int hash, int factor, Object field) {
        return (hash + field.hashCode()) * factor;
    }

    public static int mixHash(Object field, int hash, int factor) {
        return (hash + field.hashCode()) * factor;
    }

    public static int mixInt(Object field, int hash, int factor) {
        return (hash + field.hashCode()) * factor;
    }

    public static int mixList(Object field, int hash, int factor) {
        return (hash + field.hashCode()) * factor;
    }

    public static int mixListHash(Object field, int hash, int factor) {
        return (hash + field.hashCode()) * factor;
    }

    public static int mixLong(int hash, int factor, Object field) {
        return (hash + field.hashCode()) * factor;
    }

    public static int mixString(int hash, int factor, Object field) {
        return (hash + field.hashCode()) * factor;
    }

    public static int mixStringHash(int hash, int factor, Object field) {
        return (hash + field.hashCode()) * factor;
    }

    /**
     * The shrinker's shared step between two remember calls: closes the previous replace group,
     * opens the next one under key, and answers what it remembered (the composer's empty marker on
     * the first pass).
     */
    public static Object composableLambda(int key, UiComposer composer, boolean isNode) {
        // The order is fixed: end, then start, then read, so the value read belongs to the group
        // opened under key.
        composer.endGroup(isNode);
        composer.startReplaceGroup(key);
        return composer.rememberedValue();
    }

    /** stringResource(id) in its own replace group (key): the group opens, the string is read, the group ends. */
    public static String groupedString(CoroutineScope3 composer, int key, int id, CoroutineScope3 reader, boolean isNode) {
        // The start and end pair around the read keeps the group nesting intact; the string comes
        // from Flows.getString through reader.
        composer.startReplaceGroup(key);
        String value = Flows.getString(id, reader);
        composer.endGroup(isNode);
        return value;
    }

    // The shrinker's outlined step the paywall's hero title calls under this name

    /** A spacer of heightDp, then the string resource's text (SpacedStrings.spacedString). */
    public static String spacedString(Object modifier, float heightDp, Object composer, int res, Object textComposer) {
        // Forwards every argument unchanged to SpacedStrings.spacedString.
        return SpacedStrings.spacedString(modifier, heightDp, composer, res, textComposer);
    }

    // The steps the TV settings screen calls under these names

    /** Ends the current replace group, opens the next (key) and answers its remembered value, as InlineHelpers.j. */
    public static Object nextRememberedValue(int key, CoroutineScope3 composer, boolean isNode) {
        // Does the same as nextRemembered.
        return InlineHelpers.j(key, composer, isNode);
    }

    /** Appends four strings in order. */
    public static void appendMessage(StringBuilder builder, String a, String b, String c, String d) {
        // Delegates to appendAll, so both produce the same text.
        appendAll(builder, a, b, c, d);
    }
}
