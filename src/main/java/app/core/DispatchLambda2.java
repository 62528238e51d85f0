/*
 * A single three-argument callback whose id picks what it does to the captured object. Id 0 passes
 * a throwable to a LambdaAdapter. Id 1 acknowledges an announcement launch on a MainActivity. Id 2
 * adds a navigation argument placeholder to a RouteBuilderQuery, and any other id disposes a
 * Disposable. Every branch returns the UnitMarker singleton, and each cast expects the caller to
 * have paired the id with a matching captured type and arguments.
 */
package app.core;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;
import android.content.Intent;

import com.jalsavik.aegissole.MainActivity;

import kotlinx.serialization.KSerializer;

public final class DispatchLambda2 implements ContentRenderer {
    public final int id;
    public final Object captured;

    public DispatchLambda2(int id, Object captured) {
        this.id = id;
        this.captured = captured;
    }

    @Override
    public final Object handle(Object first, Object second, Object third) {
        UnitMarker unit = UnitMarker.INSTANCE;
        Object target = this.captured;
        switch (this.id) {
            case 0: {
                Throwable th = (Throwable) first;
                ((LambdaAdapter) target).invoke(th);
                return unit;
            }
            case 1: {
                String str = (String) first;
                String markerKey = (String) second;
                Long markerValue = (Long) third;
                Intrinsics.checkNotNullParameter(str, "launchId");
                MainActivity activity = (MainActivity) target;
                AnnouncementState state = activity.getAnnouncementState();
                matched: {
                    AnnouncementOwner marker;
                    // Key and value both null means no owner marker. If only one is present, the
                    // key is blank or the value is zero or below, the labelled block is left and
                    // the state stays as it was.
                    if (markerKey == null && markerValue == null) {
                        marker = null;
                    } else {
                        if (markerKey == null || StringsKt.isBlank(markerKey) || markerValue == null || markerValue <= 0L) {
                            break matched;
                        }
                        marker = new AnnouncementOwner(markerValue, markerKey);
                    }
                    AnnouncementLaunch launch = state.launch;
                    // Only the launch held in the current state is affected, matched by id.
                    if (launch != null && launch.id.equals(str)) {
                        long revision;
                        if (marker == null) {
                            // With no marker, the revision moves on only while the fence state is
                            // not Complete. With a marker, it moves on only when the marker equals
                            // the launch owner.
                            if (launch.fenceState != FenceState.Complete) {
                                revision = state.revision;
                                // The new revision is one past the old one, and becomes 1 at
                                // Long.MAX_VALUE instead of overflowing.
                                state = AnnouncementState.copy(state, false, null, revision != Long.MAX_VALUE ? 1L + revision : 1L, 1);
                            }
                        } else if (Intrinsics.areEqual(launch.owner, marker)) {
                            revision = state.revision;
                            state = AnnouncementState.copy(state, false, null, revision != Long.MAX_VALUE ? 1L + revision : 1L, 1);
                        }
                    }
                }
                // The activity state and intent are touched only when a new state was made;
                // otherwise the call changes nothing.
                if (!state.equals(activity.getAnnouncementState())) {
                    activity.setAnnouncementState(state);
                    Intent intent = activity.getIntent();
                    // Clearing the announcements action and removing the launch id extra means a
                    // later read of the activity's intent no longer finds this launch.
                    if (Intrinsics.areEqual(intent != null ? intent.getAction() : null, "com.jalsavik.aegissole.OPEN_ANNOUNCEMENTS")) {
                        Intent intent2 = activity.getIntent();
                        if (intent2 != null) {
                            intent2.setAction(null);
                        }
                    }
                    Intent intent3 = activity.getIntent();
                    if (intent3 != null && intent3.hasExtra("aegis_announcement_launch_id")) {
                        Intent intent4 = activity.getIntent();
                        if (intent4 != null) {
                            intent4.removeExtra("aegis_announcement_launch_id");
                        }
                    }
                }
                return unit;
            }
            case 2: {
                int intValue = ((Integer) first).intValue();
                String str3 = (String) second;
                NavArgType navType = (NavArgType) third;
                Intrinsics.checkNotNullParameter(str3, "argName");
                Intrinsics.checkNotNullParameter(navType, "navType");
                RouteBuilderQuery builder = (RouteBuilderQuery) target;
                // Optional arguments and query-only types go to the query string, the rest into the path.
                int ordinal = (!(navType instanceof QueryArgType)
                        && !((KSerializer) builder.serializer).getDescriptor().isElementOptional(intValue)
                        ? ArgPlacement.PATH : ArgPlacement.QUERY).ordinal();
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        throw new ParcelReadException(0);
                    }
                    // Query placement maps the name to the placeholder "{name}"; for example,
                    // argName page gives query parameter page with value {page}.
                    builder.addQueryParam(str3, "{" + str3 + "}");
                } else {
                    String placeholder = MiscUtils.concatWithChar(
                            '}',
                            "{",
                            str3);
                    // Path placement appends a slash and a placeholder built from the argument
                    // name to the current path.
                    builder.path = (String) builder.path + "/" +
                            placeholder;
                }
                return unit;
            }
            default:
                ((Disposable) target).dispose();
                return unit;
        }
    }
}
