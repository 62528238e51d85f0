/*
 * Builds one Room column from positional arguments and delegates equality, hash and text to it, so
 * two columns compare exactly as Room compares them.
 */
package app.core;

import androidx.room.util.TableInfo;

/**
 * One column of a table as the generated schema check expects it (Room's TableInfo.Column), in the order
 * that code gives: name, primary-key position (0 for none), type, default value, where the column comes from
 * (1: the entity), and whether it is NOT NULL.
 */
public final class TableColumn {
    public final TableInfo.Column column;

    public TableColumn(String name, int primaryKeyPosition, String type, String defaultValue, int createdFrom, boolean notNull) {
        // Room's constructor takes notNull before the key position and createdFrom last, so the
        // arguments are reordered here. The two int parameters would accept a swapped pair without
        // any error.
        this.column = new TableInfo.Column(name, type, notNull, primaryKeyPosition, defaultValue, createdFrom);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TableColumn && column.equals(((TableColumn) other).column);
    }

    @Override
    public int hashCode() {
        return column.hashCode();
    }

    @Override
    public String toString() {
        return column.toString();
    }
}
