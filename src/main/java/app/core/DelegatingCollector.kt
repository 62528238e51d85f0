package app.core

/** Adapts [block] to a receiver lambda that ignores its [CollectorScope] and returns the block's result. */
internal fun <T> delegatingCollector(block: suspend () -> T): suspend CollectorScope.() -> T = { block() }
