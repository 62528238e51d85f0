/*
 * Declares one suspending check that takes a server configuration and returns an untyped, possibly
 * null, result.
 */
package com.jalsavik.aegissole.core.intent.pathquality

import com.jalsavik.aegissole.core.server.ServerConfig

/** Checks the path quality of a server configuration (ConfigDelegate hands on its answer). */
interface PathQualityChecker {
    suspend fun check(config: ServerConfig): Any?
}
