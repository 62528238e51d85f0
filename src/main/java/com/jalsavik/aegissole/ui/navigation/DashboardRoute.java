/*
 * Gives navigation a serializable key for the dashboard; callers use INSTANCE because the private
 * constructor allows no other object.
 */
package com.jalsavik.aegissole.ui.navigation;

import kotlinx.serialization.Serializable;

/**
 * The navigation route to the dashboard, where a signed-in user lands; it holds no arguments, so it is a single object.
 */
@Serializable
public final class DashboardRoute {
    public static final DashboardRoute INSTANCE = new DashboardRoute();

    private DashboardRoute() {
    }
}
