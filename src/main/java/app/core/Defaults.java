/*
 * Exposes one constant, the default spec, fixed to DefaultSpec.STANDARD.
 */
package app.core;

public abstract class Defaults {
    public static final DefaultSpec DEFAULT_SPEC = DefaultSpec.STANDARD;
}
