/*
 * Gives navigation a serializable key for the smart tools screen; callers use INSTANCE because the
 * private constructor allows no other object to exist.
 */
package com.jalsavik.aegissole.ui.navigation;

import kotlinx.serialization.Serializable;

/**
 * The navigation route to the smart tools (connection health, network and week); it holds no arguments,
 * so it is a single object.
 */
@Serializable
public final class SmartToolsRoute {
    public static final SmartToolsRoute INSTANCE = new SmartToolsRoute();

    private SmartToolsRoute() {
    }
}
