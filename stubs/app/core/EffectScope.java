package app.core;

/** Stand-in: Compose's DisposableEffectScope under the callers' second name EffectScope. */
public interface EffectScope extends DisposeScope {
}
