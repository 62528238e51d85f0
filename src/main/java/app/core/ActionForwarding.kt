package app.core

import kotlinx.coroutines.CoroutineScope

/** Coroutine body that passes [action] to the hub's event sink, if one is attached. */
fun forwardAction(hub: EventHub, action: Action): suspend CoroutineScope.() -> Unit = {
    hub.events?.send(ActionEvent(action))
}
