/*
 * Gives navigation a serializable key for the code step; callers use INSTANCE because the private
 * constructor allows no other.
 */
package com.jalsavik.aegissole.ui.navigation;

import kotlinx.serialization.Serializable;

/**
 * The navigation route to the one-time-code step; it holds no arguments, so it is a single object.
 */
@Serializable
public final class OTPRoute {
    public static final OTPRoute INSTANCE = new OTPRoute();

    private OTPRoute() {
    }
}
