package app.core

/**
 * Runs the block on the tunnel manager's dispatcher and returns its result.
 */
suspend fun SuspendDispatch(owner: AccountViewModel): Any? =
    Builders.withContext(context = owner.tunnelManager.dispatcher, block = LambdaBlock(2))
