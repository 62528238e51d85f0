package app.core;

import android.content.SharedPreferences;
import kotlin.jvm.functions.Function0;

import com.jalsavik.aegissole.core.announcements.AnnouncementReadStore;

/**
 * Lazy initializers merged into one class; kind picks the branch and target is what it captured.
 * 0: AnnouncementReadStore's preferences file. 10 is IntentService's initializer, whose lazy is
 * dropped unread, so it never runs.
 */
public final class TaskDispatcher2 implements Function0 {
    /** File that holds read state ("readstate.*", "announcements.read.*") and cached envelopes ("cache.*"). */
    public static final String ANNOUNCEMENT_PREFS = "aegis_announcements";

    public final int kind;
    public final Object target;

    public TaskDispatcher2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                SharedPreferences preferences = ((AnnouncementReadStore) this.target).context.getSharedPreferences(ANNOUNCEMENT_PREFS, 0);
                return preferences;
            }
            default:
                throw new IllegalStateException("TaskDispatcher2 kind " + this.kind + " has no initializer");
        }
    }
}
