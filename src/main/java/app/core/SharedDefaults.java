/*
 * Holds one shared UplinkHolder wrapping the Level2Policy singleton.
 */
package app.core;

public abstract class SharedDefaults {

    public static final UplinkHolder defaultPolicy = new UplinkHolder(Level2Policy.INSTANCE);
}
