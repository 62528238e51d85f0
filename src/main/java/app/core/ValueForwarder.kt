package app.core

// Records the session on the forwarder, then hands the forwarder's value to [block].
internal fun ValueForwarder.forwardingBlock(
    block: suspend (Any?) -> Unit,
): suspend (ForwardingSession) -> Unit = { session ->
    this.session = session
    block(value)
}
