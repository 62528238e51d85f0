/*
 * Gives navigation a serializable key for the welcome screen; callers use INSTANCE because the
 * private constructor allows no other object.
 */
package com.jalsavik.aegissole.ui.navigation;

import kotlinx.serialization.Serializable;

/**
 * The navigation route to the welcome screen, where a signed-out user starts; it holds no arguments, so it is a single object.
 */
@Serializable
public final class WelcomeRoute {
    public static final WelcomeRoute INSTANCE = new WelcomeRoute();

    private WelcomeRoute() {
    }
}
