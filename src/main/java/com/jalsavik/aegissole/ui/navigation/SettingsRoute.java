/*
 * Gives navigation a serializable key for settings; callers use INSTANCE because the private
 * constructor allows no other object.
 */
package com.jalsavik.aegissole.ui.navigation;

import kotlinx.serialization.Serializable;

/**
 * The navigation route to settings; it holds no arguments, so it is a single object.
 */
@Serializable
public final class SettingsRoute {
    public static final SettingsRoute INSTANCE = new SettingsRoute();

    private SettingsRoute() {
    }
}
