/*
 * Exposes one shared SpringConfig instance for use as a default.
 */
package app.core;

public abstract class DefaultConfig {
    public static final SpringConfig DEFAULT_SPEC = new SpringConfig(1176778697, ContentLambda.INSTANCE, false);

}
