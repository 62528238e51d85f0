/*
 * Glue around ResidentialController. An unbounded command channel is drained by one loop, strictly
 * in order. A periodic watcher closes a session whose bridge reports an error. A launcher runs
 * BridgeStarter on the controller's scope, and a blocking wait returns the bridge's first outcome.
 * A loss watcher reports a connected session's failure along with how long it had been degraded.
 * Every watcher reads the controller's bindingState and compares generations, so a newer session
 * makes older watchers stop without acting.
 */
package app.core

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull

/** The residential controller's command queue: native bridge calls run one at a time, in order. */
class CommandChannel {
    /**
     * UNLIMITED capacity means trySend never fails for lack of room; it fails only once the
     * channel is closed.
     */
    private val channel = Channel<CommandWrapper>(Channel.UNLIMITED)

    /** Queues [command]; [SendFailure] when the queue is closed. */
    fun send(command: CommandWrapper): Any = if (channel.trySend(command).isSuccess) Unit else SendFailure

    suspend fun receive(): CommandWrapper = channel.receive()
}

object SendFailure

/** CommandProcessor's loop: runs each queued command; one that fails is logged and the next runs. */
suspend fun processCommands(owner: ResidentialController) {
    while (true) {
        val command = owner.commands.receive()
        try {
            // The block gets the loop's continuation directly. A block that finishes without
            // suspending returns at once, while one that suspends holds the loop until it resumes,
            // so two commands never run at the same time.
            suspendCoroutineUninterceptedOrReturn<Any?> { continuation -> command.block.invoke(continuation) }
        } catch (t: Throwable) {
            Logs.logger.warn(t, "[ResidentialBridge] native command failed")
        }
    }
}

/**
 * The bridge's watcher while its session is current: a bridge that reported an error on its own
 * (the relay went away) closes the session and is stopped.
 */
fun PeriodicRefresh(owner: ResidentialController, generation: Long): suspend CoroutineScope.() -> Unit = {
    while (true) {
        delay(ResidentialController.REFRESH_INTERVAL_MS)
        // A missing handle or a newer generation means this watcher's session is over, so the
        // watcher exits without closing anything.
        val handle = owner.handle ?: break
        if (!owner.isCurrent(generation, handle)) break
        val state = owner.bindingState.value
        if (state is BridgeError) {
            owner.closeSession(generation, state.message)
            ResidentialController.stopBridge(handle)
            break
        }
    }
}

/** Runs BridgeStarter for the session [generation] names on the controller's scope. */
fun launchBridge(owner: ResidentialController, generation: GenerationRef, host: String, region: String, username: String,
                 password: String, username2: String, holder: ConfigHolder2, secret: SecretBuffer?): Job =
    owner.scope.launch { BridgeStarter(owner, generation, host, region, username, password, username2, holder, secret) }

/**
 * Blocks until the bridge's session is up ([BridgeConnected]) or has failed (an error, a stop or a
 * closed session); null when neither came within [timeoutMs].
 */
fun awaitBridge(owner: ResidentialController, timeoutMs: Long): Any? = runBlocking {
    withTimeoutOrNull(timeoutMs) {
        // first returns at the first state among the three. runBlocking parks the calling thread
        // until then or until the timeout yields null.
        owner.bindingState.first { it == BridgeConnected || it is BridgeError || it == BridgeStopped }
    }
}

/**
 * Watches the connected session [generation] names: when its bridge fails (an error, not a stop or
 * a newer session), [onLost] gets the reason and how long the session had been degraded.
 */
fun watchBridgeLoss(owner: ResidentialController, generation: GenerationRef, onLost: (String, Long) -> Unit): Job =
    owner.scope.launch {
        var degradedSince = 0L
        val end = owner.bindingState.first { state ->
            if (state == BridgeReconnecting && degradedSince == 0L) degradedSince = android.os.SystemClock.elapsedRealtime()
            if (state == BridgeConnected) degradedSince = 0L
            // A stop or a newer generation also ends the watch, but only an Error reaches onLost.
            state is BridgeError || state == BridgeStopped || owner.currentGeneration != generation.value
        }
        if (end is BridgeError) {
            val degradedFor = if (degradedSince == 0L) 0L else android.os.SystemClock.elapsedRealtime() - degradedSince
            onLost(end.message, degradedFor)
        }
    }
