/*
 * One object stands for several zero-argument jobs. now and invoke run the same switch on kind,
 * and each branch casts target to the type its kind needs, throwing ClassCastException if it does
 * not match.
 */
package app.core;

import android.content.SharedPreferences;
import kotlin.jvm.functions.Function0;

import com.jalsavik.aegissole.core.announcements.AnnouncementReadStore;

/**
 * Lazy initializers merged into one class; kind picks the branch and target is what it captured.
 * 0: AnnouncementReadStore's preferences file. 10 is IntentService's initializer, whose lazy is
 * dropped unread, so it never runs. 11 is SessionStore2.clearSession's step (run under the store's
 * lock): the last-session record goes.
 */
public final class TaskDispatcher2 implements Function0, Clock3 {
    /** File that holds read state ("readstate.*", "announcements.read.*") and cached envelopes ("cache.*"). */
    public static final String ANNOUNCEMENT_PREFS = "aegis_announcements";

    public final int kind;
    public final Object target;

    public TaskDispatcher2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object now() {
        return invoke();
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // Android hands back the same SharedPreferences object for a given name within one
                // process, so repeated calls do not reopen the file.
                SharedPreferences preferences = ((AnnouncementReadStore) this.target).context.getSharedPreferences(ANNOUNCEMENT_PREFS, 0);
                return preferences;
            }
            case 11:
                SessionStoreCompanion.deleteRecord(((SessionStore2) this.target).context);
                return UnitMarker.INSTANCE;
            default:
                // Any kind without a branch throws rather than returning a value.
                throw new IllegalStateException("TaskDispatcher2 kind " + this.kind + " has no initializer");
        }
    }
}
