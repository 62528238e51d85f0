/*
 * Formats an 84-bit encoded row as text: a primary number, a 20-bit value, and an optional 16-bit
 * packed date after the label in parentheses. appendPrefixed writes the part of a number above
 * five digits in parentheses, and extractNumber keeps the lower five digits.
 */
package app.core;

public final class DateCode extends CodeBase {
    public final String label;
    public final String prefix;

    public DateCode(BitRow bits, String prefix, String label) {
        super(bits);
        this.label = label;
        this.prefix = prefix;
    }

    @Override
    public final String format() throws BadFormatException {
        if (((BitRow) this.bits).size != 84) {
            throw BadFormatException.instance();
        }
        StringBuilder sb = new StringBuilder();
        appendPrimary(8, sb);
        appendValue(sb, 48, 20);
        int m = RetryAction.readBits(68, 16, (BitRow) ((RetryAction) this.retryAction).size);
        // 38400 marks an absent date
        if (m != 38400) {
            sb.append('(');
            sb.append(this.label);
            sb.append(')');
            // The low 5 bits hold the day, and the rest hold month and year; for example m = 4000
            // gives day 0, month 6 and year 10, printed as "100600".
            int i = m % 32;
            int i2 = m / 32;
            int i4 = (i2 % 12) + 1;
            int i5 = i2 / 12;
            // Each part is zero-padded to two digits; a part above 99 prints in full.
            if ((i5 / 10) == 0) {
                sb.append('0');
            }
            sb.append(i5);
            if ((i4 / 10) == 0) {
                sb.append('0');
            }
            sb.append(i4);
            if ((i / 10) == 0) {
                sb.append('0');
            }
            sb.append(i);
        }
        return sb.toString();
    }

    @Override
    public final void appendPrefixed(int i, StringBuilder sb) {
        sb.append('(');
        sb.append(this.prefix);
        sb.append(i / 100000);
        sb.append(')');
    }

    @Override
    public final int extractNumber(int i) {
        return i % 100000;
    }
}
