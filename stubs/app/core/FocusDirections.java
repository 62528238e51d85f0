package app.core;

import kotlinx.coroutines.CoroutineScope;

/**
 * Stand-in for androidx.lifecycle's lifecycleScope under the name MainActivity calls it by
 * (FocusDirections.lifecycleScope(owner)): the owner's scope on the main looper, cancelled when it
 * is destroyed. The name's other shrunk members (focus, buttons, launch) are not here.
 */
public class FocusDirections {
    public static CoroutineScope lifecycleScope(Canvas2 owner) {
        return owner.getLifecycleScope();
    }
}
