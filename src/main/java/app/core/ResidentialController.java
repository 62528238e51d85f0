/*
 * Runs one residential bridge session at a time and publishes its progress through three state
 * flows: binding status, connection state and datagram diagnostics. Every start, stop and
 * successful close increments a generation counter, so isCurrent and updateConfigState ignore
 * later callbacks that carry an old generation or an old session handle. Native stop calls go
 * through a command channel, which a CommandProcessor launched on the controller's supervisor
 * scope drains. The session fields are guarded by lock, and configure zeroes the key bytes before
 * it returns.
 */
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
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class ResidentialController {
    public static final ResidentialCompanion Companion = new ResidentialCompanion();
    /**
     * Starts idle; start sets it to connecting, stopSession to stopped, and closeSession to an
     * error that carries the message.
     */
    public final MutableStateFlow<Object> bindingState =
            StateFlowKt.MutableStateFlow(BridgeIdle.INSTANCE);
    /**
     * Read-only view of bindingState for collectors outside this class.
     */
    public final StateFlow bindingStateFlow = FlowKt.asStateFlow(bindingState);
    public final MutableStateFlow<Object> stopState =
            StateFlowKt.MutableStateFlow(new Disconnected());
    public final StateFlow stopFlow = FlowKt.asStateFlow(stopState);
    /**
     * start sets it to "not requested" or "pending" depending on whether a secret was given;
     * configure, stop and close overwrite it later.
     */
    public final MutableStateFlow<Object> configState =
            StateFlowKt.MutableStateFlow(new DatagramDiagnostics(false, "not requested"));
    /**
     * Because of the SupervisorJob, a failing child coroutine does not cancel the other coroutines
     * on this scope.
     */
    public final CoroutineScope scope =
            CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatcher.shared));
    /**
     * Held by closeSession, isCurrent, updateConfigState, stop and start; stopSession takes no
     * lock of its own.
     */
    public final Object lock = new Object();
    /**
     * Queue of native bridge work, consumed by the CommandProcessor that the constructor launches.
     */
    public final CommandChannel commands =
            new CommandChannel();
    public ResidentialHandle session;
    public Job monitorJob;
    /**
     * Incremented by start, stopSession and a closeSession with a matching gen; callers compare
     * their gen against it.
     */
    public long generation;
    /**
     * Generation of the running session, or null when no session is active.
     */
    public Long activeGeneration;
    public ResidentialStatusListener statusListener;

    public ResidentialController(ResidentialTunnelFactory tunnelFactory) {
        // Launches the CommandProcessor on scope as soon as the controller is built.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CommandProcessor(this, null));
    }

    /**
     * Any Throwable from the bridge's stop is logged and not rethrown.
     */
    public static void stopBridge(ResidentialHandle bridge) {
        try {
            ((ResidentialBridge) bridge.bridge).stop();
        } catch (Throwable ignored) {
            Logs.logger.warn("[ResidentialBridge] stop failed");
        }
    }

    /**
     * Binds the datagram socket, hands the key, fingerprint and token to the session, and records
     * the outcome in configState. A null material returns at once, without changing any state.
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
            // Accepted only when the key is 32 bytes, the fingerprint is 64 characters and the
            // token is not blank. For example, a 16-byte key goes straight to "invalid config".
            if (admin.length == 32 && authMethod.length() == 64 && !StringsKt.isBlank(token)) {
                Object bound;
                try {
                    ((ResidentialBridge) session.bridge).setDatagramSocketBinder(material.binder);
                    bound = Boolean.TRUE;
                } catch (Throwable e) {
                    // The exception is wrapped as a Result.Failure, so the check below can turn it
                    // into false.
                    bound = ResultKt.createFailure(e);
                }

                if ((bound instanceof Result.Failure ? ((Result.Failure) bound).exception : null) != null) {
                    LogTree logger = Logs.logger;
                    logger.tag("Aegis.Residential");
                    logger.warn("[ResidentialBridge] datagram binder unavailable");
                    bound = Boolean.FALSE;
                }

                // When the binder is unavailable, the reason is recorded and configuration is
                // skipped.
                if (!(Boolean) bound) {
                    updateConfigState(gen, session, false, "binder unavailable");
                    return;
                }

                // Checked again after the binder call, because a stop or a newer start may have
                // replaced the session in the meantime; a stale call returns without configuring.
                if (!isCurrent(gen, session)) {
                    return;
                }

                // The session receives a copy, which the inner finally zeroes, while the outer
                // finally zeroes the original.
                byte[] adminCopy = Arrays.copyOf(admin, admin.length);
                Intrinsics.checkNotNullExpressionValue(adminCopy, "copyOf(...)");
                try {
                    boolean configured = session.configure(true, adminCopy, authMethod, token);
                    updateConfigState(gen, session, configured, configured ? "configured" : "configure failed");
                    if (!configured) {
                        // After a failed configure, the session is reset with an empty key and
                        // empty strings.
                        session.configure(false, new byte[0], "", "");
                    }

                    LogTree logger = Logs.logger;
                    logger.tag("Aegis.Residential");
                    logger.debug("[ResidentialBridge] datagram configured=%s reason=%s", configured,
                            configured ? "configured" : "configure failed");
                } finally {
                    Arrays.fill(adminCopy, (byte) 0);
                }
                return;
            }

            // Reached only when the length or blank checks fail.
            updateConfigState(gen, session, false, "invalid config");
        } finally {
            Arrays.fill(admin, (byte) 0);
        }
    }

    public final void stopSession() {
        // Incremented before activeGeneration is cleared, so any isCurrent check made with the old
        // gen fails from this point on.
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
            // The native stop runs on the command queue, not here. If the queue refuses it, only
            // an error is logged, and the flows below still move to stopped.
            if (!sendCommand(new IndexedCallback(24), new StopCommand(this, session, null))) {
                Logs.logger.error("[ResidentialBridge] native stop command rejected");
            }
        }

        bindingState.setValue(BridgeStopped.INSTANCE);
        stopState.setValue(new Disconnected());
        configState.setValue(new DatagramDiagnostics(false, "stopped"));
    }

    public final boolean sendCommand(Clock3 limit, SuspendFunction1 block) {
        // Any SendFailure result from the channel counts as a rejection; in that case limit.now()
        // is called and a warning is logged, and the method returns true only when the command was
        // queued.
        boolean rejected = commands.send(new CommandWrapper(limit, block)) instanceof SendFailure;
        if (rejected) {
            limit.now();
            Logs.logger.warn("[ResidentialBridge] native command rejected");
        }

        return !rejected;
    }

    public final void closeSession(long gen, String error) {
        synchronized (this.lock) {
            // For example, with generation 5 a call with gen 4 returns without changing anything.
            if (gen != this.generation) {
                return;
            }

            // Unlike stopSession, this sends no native stop command and reports the error text in
            // both bindingState and configState.
            this.generation++;
            this.activeGeneration = null;
            Job monitor = this.monitorJob;
            if (monitor != null) {
                monitor.cancel(null);
            }

            this.monitorJob = null;
            this.session = null;
            this.bindingState.setValue(new BridgeError(error));
            this.stopState.setValue(new Disconnected());
            this.configState.setValue(new DatagramDiagnostics(false, error));
        }
    }

    public final boolean isCurrent(long gen, ResidentialHandle session) {
        synchronized (this.lock) {
            // session is compared by identity rather than equals, so a different handle fails even
            // for the same generation.
            return this.activeGeneration != null && this.activeGeneration.longValue() == gen &&
                    this.session == session;
        }
    }

    public final void updateConfigState(long gen, ResidentialHandle session, boolean ready, String error) {
        synchronized (this.lock) {
            // Makes the same check as isCurrent, inside the same lock hold as the write, so the
            // session cannot change between the check and the update.
            if (this.activeGeneration != null && this.activeGeneration.longValue() == gen &&
                    this.session == session) {
                this.configState.setValue(new DatagramDiagnostics(ready, error));
            }
        }
    }

    public final void stop() {
        synchronized (this.lock) {
            // Supplies the lock that stopSession does not take itself.
            stopSession();
        }
    }

    // A session's start (BridgeStarter builds and starts the bridge) and the names BridgeStarter reads

    /** How often the started bridge's watcher (PeriodicRefresh) looks at it. */
    public static final long REFRESH_INTERVAL_MS = 5000L;
    /** Bridges that failed to start. */
    public int failureCount;

    /**
     * Starts a bridge session to {@code host} (a running one is stopped first): the new generation
     * becomes current, its status reaches bindingState through a ResidentialStatusForwarder, and
     * BridgeStarter builds, configures and starts the bridge on the controller's scope.
     */
    public final GenerationRef start(String host, String region, String username, String password, String username2, SecretBuffer secret) {
        GenerationRef ref;
        ConfigHolder2 holder = new ConfigHolder2();
        synchronized (this.lock) {
            // stopSession increments generation, and the line below increments it again, so the
            // new session's gen is two above the old one; for example, 3 becomes 5.
            stopSession();
            this.generation++;
            this.activeGeneration = this.generation;
            ref = new GenerationRef(this.generation);
            // Built with ref and stored both on the controller and in holder, which launchBridge
            // receives.
            ResidentialStatusForwarder forwarder = new ResidentialStatusForwarder(this, ref);
            this.statusListener = forwarder;
            holder.listener = forwarder;
            this.bindingState.setValue(BridgeConnecting.INSTANCE);
            // configState shows "pending" only when a secret is given.
            this.configState.setValue(new DatagramDiagnostics(false, secret == null ? "not requested" : "pending"));
        }
        // Called after lock has been released.
        ResidentialCommandsKt.launchBridge(this, ref, host, region, username, password, username2, holder, secret);
        return ref;
    }

    /**
     * These accessors read and write the session fields without taking lock, unlike the methods
     * above.
     */
    public final Long getCurrentGeneration() {
        return this.activeGeneration;
    }

    public final void setCurrentGeneration(Long generation) {
        this.activeGeneration = generation;
    }

    public final ResidentialHandle getHandle() {
        return this.session;
    }

    public final void setHandle(ResidentialHandle handle) {
        this.session = handle;
    }

    public final Job getWatchJob() {
        return this.monitorJob;
    }

    public final void setWatchJob(Job job) {
        this.monitorJob = job;
    }
}
