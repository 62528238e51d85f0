/*
 * Implements a four-argument callback whose meaning depends on kind, which is fixed at
 * construction together with the target object. Kind 0 builds an SQLite cursor after letting a
 * SqlQuery target bind onto the query. Kind 1 updates a MainActivity's announcement state when a
 * launch gains an owner. Any other kind hands tunnel session details to a TunnelVpnService through
 * its handler. Arguments are cast to the types each branch expects, so a caller passing the wrong
 * kind or the wrong types gets a ClassCastException.
 */
package app.core;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import com.jalsavik.aegissole.MainActivity;
import com.jalsavik.aegissole.core.tunnel.TunnelVpnService;

// Four-argument callback whose behaviour is chosen by kind: cursor factory, launch ownership update or tunnel session hand-off.
public final class DispatchAdapter implements FourArgFunction {
    public final int kind;
    public final Object target;

    public DispatchAdapter(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object combine(Object obj, Object obj2, Object obj3, Object obj4) {
        UnitMarker unitMarker = UnitMarker.INSTANCE;
        Object target = this.target;
        switch (this.kind) {
            case 0: {
                SQLiteDatabase database = (SQLiteDatabase) obj;
                SQLiteCursorDriver driver = (SQLiteCursorDriver) obj2;
                String editTable = (String) obj3;
                SQLiteQuery query = (SQLiteQuery) obj4;
                Intrinsics.checkNotNull(query);
                // The query is wrapped so the target can bind onto it. Binding happens before the
                // cursor is created over the same query object.
                SqlProgram program = new SqlProgram(query);
                ((SqlQuery) target).bindTo(program);
                return new SQLiteCursor(driver, editTable, query);
            }
            case 1: {
                String launchId = (String) obj;
                // Unboxing throws NullPointerException if either Long argument is null. obj2 must
                // equal the current revision for any change to happen.
                long longValue = (Long) obj2;
                String ownerId = (String) obj3;
                long longValue1 = (Long) obj4;
                Intrinsics.checkNotNullParameter(launchId, "launchId");
                Intrinsics.checkNotNullParameter(ownerId, "ownerId");
                CompanionHolder companion = MainActivity.Companion;
                MainActivity activity = (MainActivity) target;
                AnnouncementState current = activity.getAnnouncementState();
                Intrinsics.checkNotNullParameter(current, "current");
                AnnouncementLaunch launch = current.launch;
                if (launch != null) {
                    long revision = current.revision;
                    if (revision == longValue) {
                        String recordLaunchId = launch.id;
                        if (recordLaunchId.equals(launchId)) {
                            FenceState absent = FenceState.Absent;
                            // Record the owner once, only when it was still absent.
                            if (launch.fenceState == absent && !StringsKt.isBlank(ownerId) && longValue1 > 0L) {
                                AnnouncementOwner ownerTag = new AnnouncementOwner(longValue1, ownerId);
                                FenceState complete = FenceState.Complete;
                                // The revision is bumped so that later callbacks still carrying
                                // the old revision are ignored. For example, revision 5 becomes 6,
                                // and Long.MAX_VALUE wraps to 1 instead of overflowing.
                                current = AnnouncementState.copy(current, false, new AnnouncementLaunch(recordLaunchId, ownerTag, complete), revision != Long.MAX_VALUE ? 1L + revision : 1L, 1);
                            }
                        }
                    }
                }
                // The state is written back even when no condition matched; in that case it is the
                // unchanged current value.
                activity.setAnnouncementState(current);
                return unitMarker;
            }
            default: {
                String sid = (String) obj;
                String addr = (String) obj2;
                int intValue = (Integer) obj3;
                String nonceHex = (String) obj4;
                TunnelVpnServiceCompanion serviceCompanion = TunnelVpnService.Companion;
                Intrinsics.checkNotNullParameter(sid, "sid");
                Intrinsics.checkNotNullParameter(addr, "addr");
                Intrinsics.checkNotNullParameter(nonceHex, "nonceHex");
                TunnelVpnService service = (TunnelVpnService) target;
                // The session start is posted rather than run inline, so it executes through the
                // service's mainHandler after this call returns.
                service.mainHandler.post(new TunnelSessionRunnable(service, sid, addr, intValue, nonceHex));
                return unitMarker;
            }
        }
    }

}
