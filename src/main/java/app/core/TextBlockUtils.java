/*
 * Line-oriented text helpers that split a string into lines, transform each line and join the
 * results. indentLines passes the lines through a transform carrying a four-space string and joins
 * them with newlines. trimIndentLines removes the smallest indent shared by the non-blank lines,
 * and stripMarginLines removes leading whitespace up to and including a "|" margin. The last two
 * both drop the first and the last line when blank and join into a builder presized to the input
 * length.
 */
package app.core;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class TextBlockUtils extends TextBlockBase {

    public static String indentLines(String text) {
        Intrinsics.checkNotNullParameter(text, "<this>");
        return SequenceJoiner.join(new SwitchableIterable(new LineTransform(3, text), new TrafficStoreAction("    ", 21), 1), "\n");
    }

    public static String trimIndentLines(String text) {
        Intrinsics.checkNotNullParameter(text, "<this>");
        // Blank lines are left out of the indent count so a whitespace-only line cannot pull the
        // minimum down.
        List lines = StringsKt.lines(text);
        ArrayList destination = new ArrayList();
        Iterator it = lines.iterator();
        while (it.hasNext()) {
            Object element = it.next();
            if (!StringsKt.isBlank((String) element)) {
                destination.add(element);
            }
        }
        ArrayList indents = new ArrayList(CollectionsKt.collectionSizeOrDefault(destination, 10));
        int count = destination.size();
        for (int n = 0; n < count; n++) {
            String line = (String) destination.get(n);
            int length = line.length();
            // Index of the first non-whitespace character, or -1 for none.
            int firstNonWhitespace = 0;
            while (true) {
                if (firstNonWhitespace >= length) {
                    firstNonWhitespace = -1;
                    break;
                }
                if (!AppHelpers.isWhitespaceChar(line.charAt(firstNonWhitespace))) {
                    break;
                }
                firstNonWhitespace++;
            }
            // The -1 case falls back to the full line length, so such a line could only raise the
            // minimum, never lower it.
            if (firstNonWhitespace == -1) {
                firstNonWhitespace = line.length();
            }
            indents.add(Integer.valueOf(firstNonWhitespace));
        }
        Iterator indentIterator = indents.iterator();
        Comparable smallest;
        // With no non-blank lines the minimum stays null and minCommonIndent becomes 0, so nothing
        // is removed.
        if (!indentIterator.hasNext()) {
            smallest = null;
        } else {
            smallest = (Comparable) indentIterator.next();
            while (indentIterator.hasNext()) {
                Comparable candidate = (Comparable) indentIterator.next();
                if (smallest.compareTo(candidate) > 0) {
                    smallest = candidate;
                }
            }
        }
        Integer num = (Integer) smallest;
        // For "\n    a\n      b\n" the indents are 4 and 6, so minCommonIndent is 4.
        int minCommonIndent = num != null ? num.intValue() : 0;
        int resultSize = text.length();
        lines.size();
        int lastIndex = ListIndexes.getLastIndex(lines);
        ArrayList transformed = new ArrayList();
        int index = 0;
        for (Object item : lines) {
            int nextIndex = index + 1;
            // index turns negative only after more than Integer.MAX_VALUE lines; the helper throws
            // then, so the throw after it is never reached.
            if (index < 0) {
                ListIndexes.throwIndexOverflow();
                throw null;
            }
            String line = (String) item;
            String strDrop;
            // && binds tighter than ||, so a line is kept unless it is the first or the last and
            // also blank; in the example above the empty first and last lines go and "a" and "  b"
            // remain.
            if (index != 0 && index != lastIndex || !StringsKt.isBlank(line)) {
                // drop removes at most the line's length, so a shorter blank middle line becomes
                // empty instead of failing.
                strDrop = StringsKt.drop(line, minCommonIndent);
            } else {
                strDrop = null;
            }
            if (strDrop != null) {
                transformed.add(strDrop);
            }
            index = nextIndex;
        }
        StringBuilder builder = new StringBuilder(resultSize);
        JoinHelpers.joinTo(transformed, builder, null, 124);
        return builder.toString();
    }

    public static String stripMarginLines(String text) {
        Intrinsics.checkNotNullParameter(text, "<this>");
        String marginPrefix = "|";
        // The prefix is fixed here, so the check only matters if it is ever changed to a blank
        // string.
        if (StringsKt.isBlank(marginPrefix)) {
            throw new IllegalArgumentException("marginPrefix must be non-blank string.");
        }
        List lines = StringsKt.lines(text);
        int resultSize = text.length();
        lines.size();
        int lastIndex = ListIndexes.getLastIndex(lines);
        ArrayList transformed = new ArrayList();
        Iterator it = lines.iterator();
        int index = 0;
        while (true) {
            boolean hasNext = it.hasNext();
            String strRemoveRange = null;
            if (!hasNext) {
                break;
            }
            Object item = it.next();
            int nextIndex = index + 1;
            if (index < 0) {
                ListIndexes.throwIndexOverflow();
                throw null;
            }
            String line = (String) item;
            // Same first/last rule as trimIndentLines, so a single blank line in gives an empty
            // result.
            if (index != 0 && index != lastIndex || !StringsKt.isBlank(line)) {
                int length = line.length();
                // Index of the first non-whitespace character, or -1 for none.
                int firstNonWhitespace = 0;
                while (true) {
                    if (firstNonWhitespace >= length) {
                        firstNonWhitespace = -1;
                        break;
                    }
                    if (!AppHelpers.isWhitespaceChar(line.charAt(firstNonWhitespace))) {
                        break;
                    }
                    firstNonWhitespace++;
                }
                // The margin counts only where the first non-whitespace character starts it: "
                // |foo" becomes "foo", while "bar" or a whitespace-only middle line is kept
                // unchanged.
                if (firstNonWhitespace != -1 && Ints.startsWithAt(line, firstNonWhitespace, marginPrefix, false)) {
                    strRemoveRange = line.substring(marginPrefix.length() + firstNonWhitespace);
                }
                if (strRemoveRange == null) {
                    strRemoveRange = line;
                }
            }
            if (strRemoveRange != null) {
                transformed.add(strRemoveRange);
            }
            index = nextIndex;
        }
        StringBuilder builder = new StringBuilder(resultSize);
        JoinHelpers.joinTo(transformed, builder, null, 124);
        return builder.toString();
    }
}
