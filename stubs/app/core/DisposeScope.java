package app.core;

/** Stand-in: Compose's DisposableEffectScope, the receiver a DisposableEffect's effect is given. */
public interface DisposeScope {
}
