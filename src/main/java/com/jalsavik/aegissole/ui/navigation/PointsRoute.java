/*
 * Gives navigation a serializable key for points and redeeming; callers use INSTANCE because the
 * private constructor allows no other object.
 */
package com.jalsavik.aegissole.ui.navigation;

import kotlinx.serialization.Serializable;

/**
 * The navigation route to points and redeeming a code; it holds no arguments, so it is a single object.
 */
@Serializable
public final class PointsRoute {
    public static final PointsRoute INSTANCE = new PointsRoute();

    private PointsRoute() {
    }
}
