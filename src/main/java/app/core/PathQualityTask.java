/*
 * Runs a deferred path-quality decision for one dial, identified by token, epoch and deadline,
 * against the tunnel manager's current state. Every guard must still hold: same token, same epoch,
 * deadline still current, an active connection to the candidate's server, and a connected dial
 * state. If any guard fails, the task does nothing. When all hold, it asks the coordinator,
 * blocking the calling thread, whether to soft-rotate. A yes locks the session on the target
 * server and may soft-rotate; a no starts the tunnel on the target server, after a coordinator
 * call for challenger candidates.
 */
package app.core;

import android.content.SharedPreferences;

import com.jalsavik.aegissole.core.intent.pathquality.PathQualityCoordinator;
import com.jalsavik.aegissole.core.server.ServerConfig;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;

public final class PathQualityTask implements Clock3 {
    public final ActiveTunnel candidate;
    public final long epoch;
    public final long deadline;
    public final TunnelManager owner;
    public final long token;
    public final ServerConfig server;

    public PathQualityTask(final TunnelManager owner, final long token, final long epoch,
                           final long deadline, final ActiveTunnel candidate,
                           final ServerConfig server) {
        this.owner = owner;
        this.token = token;
        this.epoch = epoch;
        this.deadline = deadline;
        this.candidate = candidate;
        this.server = server;
    }

    @Override
    public final Object now() {
        try {
            return decide();
        } catch (InterruptedException interrupted) {
            throw sneakyThrow(interrupted);
        }
    }

    // runBlocking declares InterruptedException; the decision leaves it unchanged.
    private Object decide() throws InterruptedException {
        // Each check reads the owner's live fields, so a task scheduled for an older dial finds a
        // different token, epoch or deadline and returns the unit marker without side effects.
        boolean currentToken = this.owner.dialToken.matches(this.token);
        if (currentToken) {
            currentToken = this.owner.dialEpoch == this.epoch;
            if (currentToken) {
                currentToken = TunnelManager.isDeadlineCurrent(this.deadline, this.owner);
                if (currentToken) {
                    final ActiveConnection connection = this.owner.activeConnection;
                    Boolean evaluate = connection != null;
                    // The active connection must serve the candidate's id, and the dial flow's
                    // current value must be a connected state; otherwise nothing happens.
                    if (evaluate &&
                        Intrinsics.areEqual(connection.serverConfig.id, this.candidate.id) &&
                        this.owner.scheduleDial.getValue() instanceof ConnectedState) {
                        final PathQualityCoordinator coordinator = this.owner.pathQualityCoordinator;
                        coordinator.getClass();
                        // runBlocking holds this thread until the coordinator's check completes
                        // and yields its Boolean.
                        evaluate = ((Boolean) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new SoftRotateCheck(coordinator, null))).booleanValue();
                        if (evaluate) {
                            this.owner.intentSelectionService.lockSession(this.server);
                            SharedPreferences prefs = this.owner.beginSession.prefs;
                            boolean defaultValue;
                            // Without preferences the soft-rotate setting counts as on, the same
                            // as the stored default.
                            if (prefs != null) {
                                defaultValue = prefs.getBoolean("aegis_path_quality_soft_rotate", true);
                            }
                            else {
                                defaultValue = true;
                            }
                            // LongUtils decides, using that setting, whether to rotate from the
                            // connection's server to the target; the rotation carries this task's
                            // token and epoch.
                            if (LongUtils.shouldSoftRotate(connection.serverConfig, this.server, defaultValue)) {
                                this.owner.softRotate(this.server, this.token, this.epoch);
                            }
                        }
                        else {
                            // For a challenger candidate, its id is passed to the coordinator's
                            // coroutine, which runs to completion before the tunnel start.
                            if (this.candidate.role == DialRole.challenger) {
                                final PathQualityCoordinator coordinator2 = this.owner.pathQualityCoordinator;
                                final String id = this.candidate.id;
                                coordinator2.getClass();
                                Intrinsics.checkNotNullParameter(id, "id");
                                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new PathQualityCoroutine(coordinator2, id, null));
                            }
                            // Starts the tunnel on the target server with both flags true and this
                            // dial's token.
                            this.owner.startTunnel(this.server, true, true, this.token);
                        }
                    }
                }
            }
        }
        return UnitMarker.INSTANCE;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
