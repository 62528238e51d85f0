/*
 * Gives navigation a serializable key for usage statistics; callers use INSTANCE because the
 * private constructor allows no other object to exist.
 */
package com.jalsavik.aegissole.ui.navigation;

import kotlinx.serialization.Serializable;

/**
 * The navigation route to the usage statistics (settings' onNavigateToStatistics); it holds no arguments,
 * so it is a single object.
 */
@Serializable
public final class StatisticsRoute {
    public static final StatisticsRoute INSTANCE = new StatisticsRoute();

    private StatisticsRoute() {
    }
}
