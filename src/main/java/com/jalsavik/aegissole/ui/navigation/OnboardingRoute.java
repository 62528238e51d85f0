/*
 * Gives navigation a serializable key for the onboarding tour; callers use INSTANCE because the
 * private constructor allows no other object.
 */
package com.jalsavik.aegissole.ui.navigation;

import kotlinx.serialization.Serializable;

/**
 * The navigation route to the onboarding tour; it holds no arguments, so it is a single object.
 */
@Serializable
public final class OnboardingRoute {
    public static final OnboardingRoute INSTANCE = new OnboardingRoute();

    private OnboardingRoute() {
    }
}
