/*
 * Calls delegate with block and returns its result unchanged.
 */
package app.core

suspend fun DelegatingSuspend(delegate: suspend (StateMachine) -> Any?, block: StateMachine): Any? =
    delegate(block)
