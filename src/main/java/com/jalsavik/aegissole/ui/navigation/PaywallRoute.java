/*
 * Gives navigation a serializable key for the paywall; callers use INSTANCE because the private
 * constructor allows no other object.
 */
package com.jalsavik.aegissole.ui.navigation;

import kotlinx.serialization.Serializable;

/**
 * The navigation route to the paywall; it holds no arguments, so it is a single object.
 */
@Serializable
public final class PaywallRoute {
    public static final PaywallRoute INSTANCE = new PaywallRoute();

    private PaywallRoute() {
    }
}
