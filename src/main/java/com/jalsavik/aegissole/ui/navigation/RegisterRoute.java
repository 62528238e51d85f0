/*
 * Gives navigation a serializable key for registration; callers use INSTANCE because the private
 * constructor allows no other object.
 */
package com.jalsavik.aegissole.ui.navigation;

import kotlinx.serialization.Serializable;

/**
 * The navigation route to registration; it holds no arguments, so it is a single object.
 */
@Serializable
public final class RegisterRoute {
    public static final RegisterRoute INSTANCE = new RegisterRoute();

    private RegisterRoute() {
    }
}
