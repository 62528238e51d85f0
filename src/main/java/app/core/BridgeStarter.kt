/*
 * Builds a residential bridge for the generation current at entry, adopts it under owner.lock only
 * if that generation is still current, configures and starts it, then launches a PeriodicRefresh
 * watch job. A construction failure closes the session, a stale generation gets the new handle
 * stopped, and a start failure resets the owner's state to failed. Generation and handle are
 * rechecked after each step because another caller can replace them meanwhile. Secret bytes are
 * zeroed on each early exit taken before configure receives them.
 */
package app.core

import kotlinx.coroutines.launch
import tunnelengine.ResidentialBridge
import tunnelengine.ResidentialStatusListener

suspend fun BridgeStarter(owner: ResidentialController, config: GenerationRef, host: String, region: String, username: String, password: String, username2: String, holder: ConfigHolder2, secret: SecretBuffer?) {
    // Read once so every later check compares against the generation seen at entry.
    val generation = config.value
    val status = holder.listener as ResidentialStatusListener
    // A thrown exception gets the same cleanup as a null handle.
    val handle = runCatching {
        ResidentialTunnelFactory.createResidentialBridge(host, region, username, password, username2, status)
    }.getOrElse {
        secret?.bytes?.fill(0)
        owner.closeSession(generation, "construction failed")
        Logs.error("[ResidentialBridge] construction failed")
        return
    }
    if (handle == null) {
        secret?.bytes?.fill(0)
        owner.closeSession(generation, "construction failed")
        Logs.error("[ResidentialBridge] construction returned no handle")
        return
    }
    // Only the generation that is still current may adopt the new handle
    if (!synchronized(lock = owner.lock) {
            if (owner.currentGeneration != null && owner.currentGeneration == generation) {
                owner.handle = handle
                return@synchronized true
            }
            false
        }) {
        // The handle was never adopted, so this function still owns it and must stop it.
        secret?.bytes?.fill(0)
        ResidentialController.stopBridge(handle)
        return
    }
    // runCatching is inline, so these returns leave BridgeStarter entirely and skip the failure
    // handling below.
    val started = runCatching {
        if (!owner.isCurrent(generation, handle)) {
            secret?.bytes?.fill(0)
            return
        }
        owner.configure(generation, handle, secret)
        if (!owner.isCurrent(generation, handle)) {
            return
        }
        (handle.bridge as ResidentialBridge).start()
    }
    if (started.isFailure) {
        // Only resets state and stops the handle if this generation still owns it; otherwise
        // release is false and nothing is stopped.
        val release = synchronized(lock = owner.lock) {
            if (owner.currentGeneration == null || owner.currentGeneration != generation || owner.handle !== handle) {
                return@synchronized false
            }
            owner.failureCount++
            owner.currentGeneration = null
            owner.watchJob?.cancel()
            owner.watchJob = null
            owner.handle = null
            owner.bindingState.value = BridgeError("start failed")
            owner.stopState.value = Disconnected()
            owner.configState.value = DatagramDiagnostics(exposure = false, taxFraction = "start failed")
            return@synchronized true
        }
        if (release) {
            ResidentialController.stopBridge(handle)
        }
        Logs.error("[ResidentialBridge] start failed")
        return
    }
    if (!owner.isCurrent(generation, handle)) {
        return
    }
    // Replacing the job under the lock keeps at most one refresh job per owner.
    synchronized(lock = owner.lock) {
        if (owner.currentGeneration != null && owner.currentGeneration == generation && owner.handle === handle) {
            owner.watchJob?.cancel()
            owner.watchJob = owner.scope.launch(block = PeriodicRefresh(owner, generation = generation))
        }
    }
}
