/*
 * Reads the default channel buffer size once, at class load, from the
 * kotlinx.coroutines.channels.defaultBuffer system property.
 */
package app.core;

public final class ChannelDefaults {
    public static final ChannelDefaults defaults = new ChannelDefaults();
    public static final int defaultBuffer = (int) SystemProperties.getIntProperty(64, 1, 2147483646, "kotlinx.coroutines.channels.defaultBuffer");
}
