package app.core;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlow;

import java.util.Arrays;

import tunnelengine.ResidentialBridge;
import tunnelengine.ResidentialStatusListener;
import kotlin.Result;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Owns one residential bridge session at a time. The generation counter marks each session, so
 * work started for an older session can detect that it is stale and skip its effects.
 */
public final class ResidentialController {
    public static final ResidentialCompanion Companion = new ResidentialCompanion();
    public final MutableStateFlow bindingState =
            StateFlowKt.MutableStateFlow(IdleBindingState.INSTANCE);
    public final StateFlow bindingStateFlow = FlowKt.asStateFlow(bindingState);
    public final MutableStateFlow stopState =
            StateFlowKt.MutableStateFlow(new Disconnected());
    public final StateFlow stopFlow = FlowKt.asStateFlow(stopState);
    public final MutableStateFlow configState =
            StateFlowKt.MutableStateFlow(new DatagramDiagnostics(false, "not requested"));
    public final CoroutineScope2 scope =
            CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatcher.shared));
    public final Object lock = new Object();
    public final CommandChannel commands =
            DeviceSender.createChannel(Integer.MAX_VALUE, null, new MappingFunction(24), 2);
    public ResidentialHandle session;
    public Job monitorJob;
    /**
     * Increased by every stop or close. A session counts as current only while activeGeneration
     * equals the generation it was started with.
     */
    public long generation;
    /**
     * Null when no session is live. isCurrent and updateConfigState then reject every caller.
     */
    public Long activeGeneration;
    public ResidentialStatusListener statusListener;

    public ResidentialController(ResidentialTunnelFactory tunnelFactory) {
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CommandProcessor(this, null));
    }

    public static void stopBridge(ResidentialHandle bridge) {
        try {
            ((ResidentialBridge) bridge.bridge).stop();
        } catch (Throwable ignored) {
            Logs.logger.warn("[ResidentialBridge] stop failed");
        }
    }

    /**
     * Does nothing when material is null. Otherwise it always zeroes material.key before
     * returning, on success, rejection and exceptions alike.
     */
    public final void configure(long gen, ResidentialHandle session, SecretBuffer material) {
        if (material == null) {
            return;
        }
        String token = material.uuid;
        String authMethod = material.fingerprint;
        byte[] admin = material.key;
        // The key material is wiped on every exit path.
        try {
            // Requires exactly a 32-byte key, a 64-character fingerprint and a non-blank uuid.
            // Anything else is reported as "invalid config" and the bridge is not touched.
            if (admin.length == 32 && authMethod.length() == 64 && !StringsKt.isBlank(token)) {
                Object bound;
                try {
                    ((ResidentialBridge) session.bridge).setDatagramSocketBinder(material.binder);
                    bound = Boolean.TRUE;
                } catch (Throwable e) {
                    bound = ResultKt.createFailure(e);
                }

                if ((bound instanceof Result.Failure ? ((Result.Failure) bound).exception : null) != null) {
                    AppLogger logger = Logs.logger;
                    logger.tag("Aegis.Residential");
                    logger.warn("[ResidentialBridge] datagram binder unavailable");
                    bound = Boolean.FALSE;
                }

                if (!(Boolean) bound) {
                    updateConfigState(gen, session, false, "binder unavailable");
                    return;
                }

                // A stop or close can run while the binder is being set. Checking again here keeps
                // a superseded session from being configured.
                if (!isCurrent(gen, session)) {
                    return;
                }

                // The bridge gets its own buffer, which is wiped in the inner finally. The
                // caller's array is wiped separately by the outer finally.
                byte[] adminCopy = Arrays.copyOf(admin, admin.length);
                Intrinsics.checkNotNullExpressionValue(adminCopy, "copyOf(...)");
                try {
                    boolean configured = session.configure(true, adminCopy, authMethod, token);
                    updateConfigState(gen, session, configured, configured ? "configured" : "configure failed");
                    if (!configured) {
                        // After a failed configure, the bridge is reset with an empty key and
                        // empty strings.
                        session.configure(false, new byte[0], "", "");
                    }

                    AppLogger logger = Logs.logger;
                    logger.tag("Aegis.Residential");
                    logger.debug("[ResidentialBridge] datagram configured=%s reason=%s", configured,
                            configured ? "configured" : "configure failed");
                } finally {
                    Arrays.fill(adminCopy, (byte) 0);
                }
                return;
            }

            updateConfigState(gen, session, false, "invalid config");
        } finally {
            Arrays.fill(admin, (byte) 0);
        }
    }

    public final void stopSession() {
        // Bumping the generation first turns any configure or state update still running for the
        // old session into a no-op.
        generation++;
        activeGeneration = null;
        Job monitor = monitorJob;
        if (monitor != null) {
            monitor.cancel(null);
        }

        monitorJob = null;
        ResidentialHandle session = this.session;
        this.session = null;
        if (session != null) {
            // The native stop goes through the command channel, so it runs in order after commands
            // already queued.
            if (!sendCommand(new IndexedCallback(24), new StopCommand(this, session, null))) {
                Logs.logger.error("[ResidentialBridge] native stop command rejected");
            }
        }

        bindingState.updateState(null, BindingStoppedState.INSTANCE);
        stopState.updateState(null, new Disconnected());
        configState.updateState(null, new DatagramDiagnostics(false, "stopped"));
    }

    /**
     * Returns false when the channel refuses the command. In that case limit is invoked once here.
     */
    public final boolean sendCommand(Clock3 limit, SuspendFunction1 block) {
        boolean rejected = commands.send(new CommandWrapper(limit, block)) instanceof SendFailure;
        if (rejected) {
            limit.now();
            Logs.logger.warn("[ResidentialBridge] native command rejected");
        }

        return !rejected;
    }

    public final void closeSession(long gen, String error) {
        synchronized (this.lock) {
            // A close reported by an older session is ignored, so it cannot tear down a newer
            // session.
            if (gen != this.generation) {
                return;
            }

            this.generation++;
            this.activeGeneration = null;
            Job monitor = this.monitorJob;
            if (monitor != null) {
                monitor.cancel(null);
            }

            this.monitorJob = null;
            this.session = null;
            this.bindingState.updateState(null, new ConnectError(error));
            this.stopState.updateState(null, new Disconnected());
            this.configState.updateState(null, new DatagramDiagnostics(false, error));
        }
    }

    public final boolean isCurrent(long gen, ResidentialHandle session) {
        synchronized (this.lock) {
            return this.activeGeneration != null && this.activeGeneration.longValue() == gen &&
                    this.session == session;
        }
    }

    /**
     * Updates from a session that is no longer current are dropped without notice.
     */
    public final void updateConfigState(long gen, ResidentialHandle session, boolean ready, String error) {
        synchronized (this.lock) {
            if (this.activeGeneration != null && this.activeGeneration.longValue() == gen &&
                    this.session == session) {
                this.configState.updateState(null, new DatagramDiagnostics(ready, error));
            }
        }
    }

    /**
     * stopSession takes no lock itself. This is the entry point that holds the lock around it.
     */
    public final void stop() {
        synchronized (this.lock) {
            stopSession();
        }
    }
}
