/*
 * Gives navigation a serializable key for the legal pages; callers use INSTANCE because the
 * private constructor allows no other.
 */
package com.jalsavik.aegissole.ui.navigation;

import kotlinx.serialization.Serializable;

/**
 * The navigation route to the legal pages; it holds no arguments, so it is a single object.
 */
@Serializable
public final class LegalRoute {
    public static final LegalRoute INSTANCE = new LegalRoute();

    private LegalRoute() {
    }
}
