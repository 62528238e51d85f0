/*
 * Runs the owner's path quality check on the stored server config when invoked and returns its
 * result.
 */
package app.core

import com.jalsavik.aegissole.core.intent.pathquality.PathQualityChecker
import com.jalsavik.aegissole.core.server.ServerConfig

class ConfigDelegate(
    private val owner: PathQualityChecker,
    private val config: ServerConfig
) {
    suspend fun invokeSuspend(): Any? = owner.check(config)
}
