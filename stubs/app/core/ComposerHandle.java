package app.core;

/**
 * Stand-in: another name the callers use for the composer ({@link CoroutineScope3} holds it all).
 * The names form one line of subclasses ending in ComposerImpl, the class of the composer that
 * compositions hand out, so a cast to any of them holds.
 */
public class ComposerHandle extends ComposeContext {
    ComposerHandle(CoroutineScope3.Composition composition) {
        super(composition);
    }
}
