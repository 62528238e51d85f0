/*
 * Gives navigation a serializable key for the device list; callers use INSTANCE because the
 * private constructor allows no other object.
 */
package com.jalsavik.aegissole.ui.navigation;

import kotlinx.serialization.Serializable;

/**
 * The navigation route to the device list; it holds no arguments, so it is a single object.
 */
@Serializable
public final class DevicesRoute {
    public static final DevicesRoute INSTANCE = new DevicesRoute();

    private DevicesRoute() {
    }
}
