/*
 * Both sides of the schema check share one wrapper type. The first constructor turns a
 * name-to-TableColumn map into Room's column map, and the second wraps a TableInfo that Room
 * already read, so the comparison runs through Room's equals either way.
 */
package app.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A table's layout as the generated schema check compares it (Room's TableInfo): the expected one is built
 * from {@link TableColumn}s, the found one read from the database (StatisticsSchemaDelegate.TableInfoReader);
 * equality and the text are Room's.
 */
public final class TableInfo {
    public final androidx.room.util.TableInfo info;

    @SuppressWarnings({"rawtypes", "unchecked"})
    public TableInfo(String name, Map columns, Set foreignKeys, Set indices) {
        // A LinkedHashMap keeps the columns in the caller's order.
        Map<String, androidx.room.util.TableInfo.Column> roomColumns = new LinkedHashMap<>();
        for (Object entry : columns.entrySet()) {
            Map.Entry column = (Map.Entry) entry;
            // Keys must be Strings and values TableColumns, or these casts throw
            // ClassCastException.
            roomColumns.put((String) column.getKey(), ((TableColumn) column.getValue()).column);
        }
        this.info = new androidx.room.util.TableInfo(name, roomColumns, foreignKeys, indices);
    }

    public TableInfo(androidx.room.util.TableInfo info) {
        this.info = info;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TableInfo && info.equals(((TableInfo) other).info);
    }

    @Override
    public int hashCode() {
        return info.hashCode();
    }

    @Override
    public String toString() {
        return info.toString();
    }
}
