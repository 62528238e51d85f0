package androidx.compose.ui.input.pointer;

import kotlin.coroutines.Continuation;

/** Stand-in: Compose's PointerInputEventHandler, the suspend block a pointerInput modifier runs on its pointer scope. */
public interface PointerInputEventHandler {
    Object invoke(Object pointerInputScope, Continuation continuation);
}
