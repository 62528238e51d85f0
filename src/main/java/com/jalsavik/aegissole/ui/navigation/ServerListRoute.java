/*
 * Gives navigation a serializable key for the server list; callers use INSTANCE because the
 * private constructor allows no other object.
 */
package com.jalsavik.aegissole.ui.navigation;

import kotlinx.serialization.Serializable;

/**
 * The navigation route to the server list; it holds no arguments, so it is a single object.
 */
@Serializable
public final class ServerListRoute {
    public static final ServerListRoute INSTANCE = new ServerListRoute();

    private ServerListRoute() {
    }
}
