/*
 * Builds, during composition, a snapshot of the announcement launch held by the activity, together
 * with the signed-in owner and a consumer that later clears that launch. of reads the session
 * through collectAsState, may store a fenced copy of an unowned launch, and returns the snapshot.
 * Consumer.invoke later compares the values it is given with the stored launch before removing it.
 * Both paths bump the state's revision in the same way.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;

import com.jalsavik.aegissole.MainActivity;

import java.util.Objects;

import kotlin.jvm.functions.Function3;

/**
 * What Home is given about MainActivity's announcement launch (a tapped notice, OPEN_ANNOUNCEMENTS, the
 * aegissole://announcement/ deep link): the launch's id and the owner it is fenced to (hash and sign-in
 * generation, null when it has none), the signed-in owner's hash and generation, and the consumer that marks
 * the launch done (HomeScreen's nodeId, nodeLabel, requestedAt, trialStartIso, trialStartedAt and renderer).
 */
public final class HomeLaunch {
    public final String id;
    public final String ownerHash;
    public final Long ownerGeneration;
    public final String currentOwnerHash;
    public final Long currentGeneration;
    public final ContentRenderer consumer;

    private HomeLaunch(String id, String ownerHash, Long ownerGeneration, String currentOwnerHash, Long currentGeneration,
            ContentRenderer consumer) {
        this.id = id;
        this.ownerHash = ownerHash;
        this.ownerGeneration = ownerGeneration;
        this.currentOwnerHash = currentOwnerHash;
        this.currentGeneration = currentGeneration;
        this.consumer = consumer;
    }

    /** Read in composition: a new launch or another sign-in recomposes the caller. */
    public static HomeLaunch of(Activity host, CoroutineScope3 composer) {
        // Any other host yields a snapshot of nulls, so consumer may be null.
        if (!(host instanceof MainActivity)) {
            return new HomeLaunch(null, null, null, null, null, null);
        }
        MainActivity activity = (MainActivity) host;
        AuthManager authManager = (AuthManager) ((FeatureFlags2) activity.getDelegateValue()).settings.authManager.get();
        Session session = (Session) FlowCollectKt.collectAsState(authManager.getSessionView(), composer).getValue();
        AnnouncementState state = activity.getAnnouncementState();
        AnnouncementLaunch launch = state.launch;
        // Only an unfenced launch is rewritten, and only while a session exists. A launch that is
        // already fenced keeps its owner after another sign-in, so currentOwnerHash can then
        // differ from ownerHash.
        if (launch != null && launch.fenceState == FenceState.Absent && session != null) {
            // A launch with no owner (a deep link) is fenced to the signed-in owner, as a new revision.
            launch = new AnnouncementLaunch(launch.id, new AnnouncementOwner(session.getGeneration(), OwnerHashes.hashOwner(session.getId())),
                    FenceState.Complete);
            // The revision rises by one, e.g. 4 becomes 5; at Long.MAX_VALUE it restarts at 1
            // instead of overflowing to a negative number.
            long revision = state.revision;
            activity.setAnnouncementState(AnnouncementState.copy(state, false, launch, revision != Long.MAX_VALUE ? revision + 1L : 1L, 1));
        }
        AnnouncementOwner owner = launch != null ? launch.owner : null;
        // The owner fields come from the launch, rewritten or not. The current owner's hash uses
        // the same OwnerHashes.hashOwner as the fence, so the two hashes compare directly.
        return new HomeLaunch(launch != null ? launch.id : null, owner != null ? owner.id : null,
                owner != null ? owner.generation : null, session != null ? OwnerHashes.hashOwner(session.getId()) : null,
                session != null ? session.getGeneration() : null, new Consumer(activity));
    }

    /**
     * Marks the activity's launch (id, owner hash, owner generation) done: it leaves the state (the revision
     * rises, wrapping to 1) and the activity's intent stops carrying it. Another launch meanwhile stays.
     */
    static final class Consumer implements ContentRenderer {
        private final MainActivity activity;

        Consumer(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public Object invoke(Object launchId, Object ownerHash, Object ownerGeneration) {
            AnnouncementState state = activity.getAnnouncementState();
            AnnouncementLaunch launch = state.launch;
            // All three values must match the stored launch, and Objects.equals lets an ownerless
            // launch match only a null hash and a null generation. For example, a stored owner
            // (hash h, generation 3) and a call with generation 2 change nothing.
            if (launch == null || !launch.id.equals(launchId)
                    || !Objects.equals(launch.owner != null ? launch.owner.id : null, ownerHash)
                    || !Objects.equals(launch.owner != null ? launch.owner.generation : null, ownerGeneration)) {
                return UnitMarker.INSTANCE;
            }
            long revision = state.revision;
            activity.setAnnouncementState(AnnouncementState.copy(state, false, null, revision != Long.MAX_VALUE ? revision + 1L : 1L, 1));
            Intent intent = activity.getIntent();
            if (intent != null) {
                // The action is reset only when it is the announcements action, so other actions
                // survive; the extra and the data URI are always removed.
                if ("com.jalsavik.aegissole.OPEN_ANNOUNCEMENTS".equals(intent.getAction())) {
                    intent.setAction(null);
                }
                intent.removeExtra("aegis_announcement_launch_id");
                intent.setData(null);
            }
            return UnitMarker.INSTANCE;
        }
    }
}
