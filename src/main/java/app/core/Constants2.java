/*
 * Holds one shared default spring configuration, built once as a constant.
 */
package app.core;

public abstract class Constants2 {
    public static final SpringConfig DEFAULT_SPRING = new SpringConfig(-1441099440, SpringMode.DEFAULT, false);
}
