/*
 * An immutable row: the date is kept as the string given, not parsed, and the count and the two
 * byte totals are stored once in the constructor.
 */
package app.core;

/**
 * One day's traffic row as MappingFunction2 reads it: its date (ISO yyyy-MM-dd), entry count and bytes in each
 * direction.
 */
public final class TrafficRow {
    public final String date;
    public final int count;
    public final long bytesIn;
    public final long bytesOut;

    public TrafficRow(String date, int count, long bytesIn, long bytesOut) {
        this.date = date;
        this.count = count;
        this.bytesIn = bytesIn;
        this.bytesOut = bytesOut;
    }
}
