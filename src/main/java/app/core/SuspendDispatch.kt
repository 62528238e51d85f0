/*
 * Runs LambdaBlock(2) on the tunnel manager's dispatcher, returning its result.
 */
package app.core

import kotlinx.coroutines.withContext

suspend fun SuspendDispatch(owner: AccountViewModel): Any? =
    withContext(context = owner.tunnelManager.dispatcher, block = LambdaBlock(2))
