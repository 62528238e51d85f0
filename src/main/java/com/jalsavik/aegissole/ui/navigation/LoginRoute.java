/*
 * Gives navigation a serializable key for sign-in; callers use INSTANCE because the private
 * constructor allows no other object.
 */
package com.jalsavik.aegissole.ui.navigation;

import kotlinx.serialization.Serializable;

/**
 * The navigation route to sign-in; it holds no arguments, so it is a single object.
 */
@Serializable
public final class LoginRoute {
    public static final LoginRoute INSTANCE = new LoginRoute();

    private LoginRoute() {
    }
}
