package app.core

/**
 * Compiles a request with the mode configured for its target, falling back to baseline,
 * and pairs the result with the target.
 */
suspend fun baselineCompileTask(
    request: CompileRequest,
    compilerObjectX: ConfigHolder2,
): Pair<String, Any?> {
    // Targets without a configured mode compile with baseline.
    val mode = compilerObjectX.modes[request.target] ?: CompilationMode.baseline
    val compiled = compile(
        CompileParams(
            cfg = request.cfg,
            opsObjectX = CompilerOps.O,
            source = request.source,
            flags = request.flags,
            mode = mode,
            highlighter = null,
        ),
    )
    // The result is keyed by target so callers can match results from concurrent tasks.
    return Pair(request.target, compiled)
}
