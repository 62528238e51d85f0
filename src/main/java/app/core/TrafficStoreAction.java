/*
 * Bundles many one-argument actions that all use a single stored string, with kind choosing which
 * one invoke performs. Kinds 3 to 10 run one prepared SQL statement on a database connection,
 * binding the string as the only parameter and closing the statement on every exit path. The other
 * kinds set a semantics test tag, put a token into a preferences editor, emit and store a value,
 * match a token entry, run a cleanup, or merge the string with the input text. Any throwable
 * raised inside invoke is rethrown unchanged.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import android.content.SharedPreferences;

import java.util.ArrayList;

public final class TrafficStoreAction implements SuspendFunction1 {
    /**
     * Chooses the branch in invoke; the RuleUtils constructor fixes it to 11, otherwise the caller
     * supplies it, and values above 20 reach the string-merge branch.
     */
    public final int kind;
    /**
     * The only input besides invoke's argument: a test tag, SQL parameter, token, key or prefix
     * depending on kind.
     */
    public final String argument;

    /**
     * The RuleUtils argument is not stored; this constructor only fixes kind to 11.
     */
    public TrafficStoreAction(RuleUtils ruleUtils, String str) {
        this.kind = 11;
        this.argument = str;
    }

    public TrafficStoreAction(String str, int i) {
        this.kind = i;
        this.argument = str;
    }

    @Override // app.core.SuspendFunction1
    public final Object invoke(Object obj) {
        // One try covers all branches, so any throwable, checked or not, goes through sneakyThrow.
        try {
            Object rules;
            switch (this.kind) {
                // Kinds 0, 1 and 2 behave the same: each sets the stored string as the test tag on
                // the semantics receiver.
                case 0:
                    SemanticsScope semanticsScope = (SemanticsScope) obj;
                    Intrinsics.checkNotNullParameter(semanticsScope, "$this$semantics");
                    SemanticsTags.setTestTag(semanticsScope, this.argument);
                    return UnitMarker.INSTANCE;
                case 1:
                    SemanticsScope semanticsScope2 = (SemanticsScope) obj;
                    Intrinsics.checkNotNullParameter(semanticsScope2, "$this$semantics");
                    SemanticsTags.setTestTag(semanticsScope2, this.argument);
                    return UnitMarker.INSTANCE;
                case 2:
                    SemanticsScope semanticsScope3 = (SemanticsScope) obj;
                    Intrinsics.checkNotNullParameter(semanticsScope3, "$this$semantics");
                    SemanticsTags.setTestTag(semanticsScope3, this.argument);
                    return UnitMarker.INSTANCE;
                case 3:
                    String str = this.argument;
                    DatabaseConnection databaseConnection = (DatabaseConnection) obj;
                    Intrinsics.checkNotNullParameter(databaseConnection, "_connection");
                    // Totals upload plus download bytes over days on or after the bound date;
                    // COALESCE turns the NULL sum of zero rows into 0, so no matching days still
                    // yields 0.
                    RoomStatement prepare = databaseConnection.prepare("\n        SELECT COALESCE(SUM(uploadBytes + downloadBytes), 0) FROM daily_usage\n        WHERE date >= ?\n    ");
                    try {
                        // Parameter indices start at 1; the single placeholder takes the stored
                        // string.
                        prepare.bindText(str, 1);
                        if (prepare.step()) {
                            rules = Long.valueOf(prepare.getLong(0));
                        } else {
                            // Fallback when no result row comes back, boxed as Long like the other
                            // path.
                            rules = 0L;
                        }
                        return rules;
                    } finally {
                        // finally closes the statement on every return and on errors.
                        prepare.close();
                    }
                case 4:
                    String str2 = this.argument;
                    DatabaseConnection databaseConnection2 = (DatabaseConnection) obj;
                    Intrinsics.checkNotNullParameter(databaseConnection2, "_connection");
                    RoomStatement prepare2 = databaseConnection2.prepare("SELECT * FROM daily_usage WHERE date = ? LIMIT 1");
                    try {
                        prepare2.bindText(str2, 1);
                        // Column positions are looked up by name once, before stepping, because
                        // SELECT * fixes no column order here.
                        int dateColumn = CursorUtils.getColumnIndexOrThrow(prepare2, "date");
                        int uploadColumn = CursorUtils.getColumnIndexOrThrow(prepare2, "uploadBytes");
                        int downloadColumn = CursorUtils.getColumnIndexOrThrow(prepare2, "downloadBytes");
                        int sessionColumn = CursorUtils.getColumnIndexOrThrow(prepare2, "sessionCount");
                        int protectedColumn = CursorUtils.getColumnIndexOrThrow(prepare2, "protectedSeconds");
                        if (prepare2.step()) {
                            // sessionCount is read as a long and narrowed to int, so values beyond
                            // int range wrap.
                            return new DailyUsage(prepare2.getText(dateColumn), prepare2.getLong(uploadColumn), prepare2.getLong(downloadColumn), (int) prepare2.getLong(sessionColumn), prepare2.getLong(protectedColumn));
                        }
                        // No row for that date gives null rather than an empty record.
                        return null;
                    } finally {
                        prepare2.close();
                    }
                case 5:
                    String str3 = this.argument;
                    DatabaseConnection databaseConnection3 = (DatabaseConnection) obj;
                    Intrinsics.checkNotNullParameter(databaseConnection3, "_connection");
                    // date is bound and read as text, so >= and ORDER BY compare strings and
                    // follow calendar order only when the stored format sorts that way, such as
                    // year first.
                    RoomStatement prepare3 = databaseConnection3.prepare("\n        SELECT * FROM daily_usage\n        WHERE date >= ?\n        ORDER BY date ASC\n    ");
                    try {
                        prepare3.bindText(str3, 1);
                        int dateColumn2 = CursorUtils.getColumnIndexOrThrow(prepare3, "date");
                        int uploadColumn2 = CursorUtils.getColumnIndexOrThrow(prepare3, "uploadBytes");
                        int downloadColumn2 = CursorUtils.getColumnIndexOrThrow(prepare3, "downloadBytes");
                        int sessionColumn2 = CursorUtils.getColumnIndexOrThrow(prepare3, "sessionCount");
                        int protectedColumn2 = CursorUtils.getColumnIndexOrThrow(prepare3, "protectedSeconds");
                        ArrayList arrayList = new ArrayList();
                        // One DailyUsage per row in ascending date order; no rows gives an empty
                        // list, never null.
                        while (prepare3.step()) {
                            arrayList.add(new DailyUsage(prepare3.getText(dateColumn2), prepare3.getLong(uploadColumn2), prepare3.getLong(downloadColumn2), (int) prepare3.getLong(sessionColumn2), prepare3.getLong(protectedColumn2)));
                        }
                        return arrayList;
                    } finally {
                        prepare3.close();
                    }
                case 6:
                    String str4 = this.argument;
                    DatabaseConnection databaseConnection4 = (DatabaseConnection) obj;
                    Intrinsics.checkNotNullParameter(databaseConnection4, "_connection");
                    RoomStatement prepare4 = databaseConnection4.prepare("SELECT EXISTS(SELECT 1 FROM completed_traffic_session WHERE sessionId = ?)");
                    try {
                        prepare4.bindText(str4, 1);
                        if (prepare4.step()) {
                            // EXISTS yields 1 or 0; any nonzero value maps to TRUE, and a missing
                            // row falls back to FALSE.
                            if (((int) prepare4.getLong(0)) != 0) {
                                return Boolean.TRUE;
                            }
                            return Boolean.FALSE;
                        }
                        return Boolean.FALSE;
                    } finally {
                        prepare4.close();
                    }
                case 7:
                    String str5 = this.argument;
                    DatabaseConnection databaseConnection5 = (DatabaseConnection) obj;
                    Intrinsics.checkNotNullParameter(databaseConnection5, "_connection");
                    // Creates an all-zero row for the date; OR IGNORE skips the insert instead of
                    // failing when it would break a table constraint, such as a key already
                    // present.
                    RoomStatement prepare5 = databaseConnection5.prepare("\n        INSERT OR IGNORE INTO daily_usage (\n            date,\n            uploadBytes,\n            downloadBytes,\n            sessionCount,\n            protectedSeconds\n        ) VALUES (?, 0, 0, 0, 0)\n    ");
                    try {
                        prepare5.bindText(str5, 1);
                        // step runs the write; its boolean result is not needed.
                        prepare5.step();
                        return UnitMarker.INSTANCE;
                    } finally {
                        prepare5.close();
                    }
                case 8:
                    String str6 = this.argument;
                    DatabaseConnection databaseConnection6 = (DatabaseConnection) obj;
                    Intrinsics.checkNotNullParameter(databaseConnection6, "_connection");
                    // Removes the checkpoint row with id 1 only if it belongs to the given
                    // session; for any other session nothing is deleted.
                    RoomStatement prepare6 = databaseConnection6.prepare("DELETE FROM traffic_ingestion_checkpoint WHERE id = 1 AND sessionId = ?");
                    try {
                        prepare6.bindText(str6, 1);
                        prepare6.step();
                        return UnitMarker.INSTANCE;
                    } finally {
                        prepare6.close();
                    }
                case 9:
                    String str7 = this.argument;
                    DatabaseConnection databaseConnection7 = (DatabaseConnection) obj;
                    Intrinsics.checkNotNullParameter(databaseConnection7, "_connection");
                    // Adds one to the session count of that date's row; with no row for the date
                    // nothing changes, so kind 7 has to run first for the increment to land.
                    RoomStatement prepare7 = databaseConnection7.prepare("UPDATE daily_usage SET sessionCount = sessionCount + 1 WHERE date = ?");
                    try {
                        prepare7.bindText(str7, 1);
                        prepare7.step();
                        return UnitMarker.INSTANCE;
                    } finally {
                        prepare7.close();
                    }
                case 10:
                    String str8 = this.argument;
                    DatabaseConnection databaseConnection8 = (DatabaseConnection) obj;
                    Intrinsics.checkNotNullParameter(databaseConnection8, "_connection");
                    // Counts days on or after the date that had any traffic; days whose totals are
                    // zero are left out.
                    RoomStatement prepare8 = databaseConnection8.prepare("SELECT COUNT(*) FROM daily_usage WHERE date >= ? AND (uploadBytes + downloadBytes) > 0");
                    try {
                        prepare8.bindText(str8, 1);
                        if (prepare8.step()) {
                            // The count is narrowed from long to int.
                            return Integer.valueOf((int) prepare8.getLong(0));
                        }
                        return 0;
                    } finally {
                        prepare8.close();
                    }
                case 11:
                    CollectorScope collectorScope = (CollectorScope) obj;
                    PreferenceKey key = RuleUtils.valueKey;
                    // Emits the stored string under RuleUtils.valueKey, then stores it through
                    // RuleUtils.storeValue; unlike most kinds this returns null rather than the
                    // unit marker.
                    collectorScope.emit(key, this.argument);
                    RuleUtils.storeValue(collectorScope, this.argument);
                    return null;
                case 12:
                    SharedPreferences.Editor editor = (SharedPreferences.Editor) obj;
                    Intrinsics.checkNotNullParameter(editor, "$this$persist");
                    // Only puts the token into the editor; committing or applying the edit is left
                    // to whoever supplied the editor. Kind 19 does the same.
                    editor.putString("aegis.push.latest_token", this.argument);
                    return UnitMarker.INSTANCE;
                case 13:
                    TokenEntry tokenEntry = (TokenEntry) obj;
                    Intrinsics.checkNotNullParameter(tokenEntry, "it");
                    // Predicate: true when the key derived from the entry equals the stored
                    // string; Intrinsics.areEqual also accepts null on either side.
                    return Boolean.valueOf(Intrinsics.areEqual(Builders.keyOf(tokenEntry.info.info), this.argument));
                case 14:
                    com.jalsavik.aegissole.core.notifications.CleanupStore cleanupStore = (com.jalsavik.aegissole.core.notifications.CleanupStore) obj;
                    Intrinsics.checkNotNullParameter(cleanupStore, "$this$withCleanupStore");
                    // Kinds 14 to 18 and 20 all run cleanup with the stored string and return its
                    // result.
                    return cleanupStore.cleanup(this.argument);
                case 15:
                    com.jalsavik.aegissole.core.notifications.CleanupStore cleanupStore2 = (com.jalsavik.aegissole.core.notifications.CleanupStore) obj;
                    Intrinsics.checkNotNullParameter(cleanupStore2, "$this$withCleanupStore");
                    return cleanupStore2.cleanup(this.argument);
                case 16:
                    com.jalsavik.aegissole.core.notifications.CleanupStore cleanupStore3 = (com.jalsavik.aegissole.core.notifications.CleanupStore) obj;
                    Intrinsics.checkNotNullParameter(cleanupStore3, "$this$withCleanupStore");
                    return cleanupStore3.cleanup(this.argument);
                case 17:
                    com.jalsavik.aegissole.core.notifications.CleanupStore cleanupStore4 = (com.jalsavik.aegissole.core.notifications.CleanupStore) obj;
                    Intrinsics.checkNotNullParameter(cleanupStore4, "$this$withCleanupStore");
                    return cleanupStore4.cleanup(this.argument);
                case 18:
                    com.jalsavik.aegissole.core.notifications.CleanupStore cleanupStore5 = (com.jalsavik.aegissole.core.notifications.CleanupStore) obj;
                    Intrinsics.checkNotNullParameter(cleanupStore5, "$this$withCleanupStore");
                    return cleanupStore5.cleanup(this.argument);
                case 19:
                    SharedPreferences.Editor editor2 = (SharedPreferences.Editor) obj;
                    Intrinsics.checkNotNullParameter(editor2, "$this$persist");
                    editor2.putString("aegis.push.latest_token", this.argument);
                    return UnitMarker.INSTANCE;
                case 20:
                    com.jalsavik.aegissole.core.notifications.CleanupStore cleanupStore6 = (com.jalsavik.aegissole.core.notifications.CleanupStore) obj;
                    Intrinsics.checkNotNullParameter(cleanupStore6, "$this$withCleanupStore");
                    return cleanupStore6.cleanup(this.argument);
                default:
                    // Merges the input string with the stored one.
                    String str9 = (String) obj;
                    Intrinsics.checkNotNullParameter(str9, "it");
                    // Blank means empty or whitespace only. A blank input is replaced by the
                    // stored string only when it is shorter: with three spaces and a stored "ab"
                    // the input is kept, with an empty input "ab" is returned. A non-blank input
                    // goes to MiscUtils.concat after the stored string.
                    if (StringsKt.isBlank(str9)) {
                        if (str9.length() < this.argument.length()) {
                            str9 = this.argument;
                        }
                    } else {
                        str9 = MiscUtils.concat(this.argument, str9);
                    }
                    return str9;
            }
        } catch (Throwable thrown) {
            // The original throwable is rethrown, not wrapped; the throw keyword here never runs,
            // because sneakyThrow always throws.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from the statement calls without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so it checks nothing at run time and the throwable leaves
        // unchanged.
        throw (T) thrown;
    }
}
