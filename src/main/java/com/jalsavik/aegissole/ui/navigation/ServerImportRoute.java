/*
 * Gives navigation a serializable key for importing servers; callers use INSTANCE because the
 * private constructor allows no other object, so every use shares it.
 */
package com.jalsavik.aegissole.ui.navigation;

import kotlinx.serialization.Serializable;

/**
 * The navigation route to the server import screen (Settings' "Import servers"); it holds no arguments, so it is a single object.
 */
@Serializable
public final class ServerImportRoute {
    public static final ServerImportRoute INSTANCE = new ServerImportRoute();

    private ServerImportRoute() {
    }
}
