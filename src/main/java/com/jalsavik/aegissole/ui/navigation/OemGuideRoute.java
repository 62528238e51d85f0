/*
 * Gives navigation a serializable key for the battery guide; callers use INSTANCE because the
 * private constructor allows no other object.
 */
package com.jalsavik.aegissole.ui.navigation;

import kotlinx.serialization.Serializable;

/**
 * The navigation route to the OEM battery guide; it holds no arguments, so it is a single object.
 */
@Serializable
public final class OemGuideRoute {
    public static final OemGuideRoute INSTANCE = new OemGuideRoute();

    private OemGuideRoute() {
    }
}
