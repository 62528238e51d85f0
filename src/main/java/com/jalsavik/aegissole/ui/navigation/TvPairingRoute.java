/*
 * Gives navigation a serializable key for TV pairing; callers use INSTANCE because the private
 * constructor allows no other object to exist.
 */
package com.jalsavik.aegissole.ui.navigation;

import kotlinx.serialization.Serializable;

/**
 * The navigation route to TV pairing, where a TV starts; it holds no arguments, so it is a single object.
 */
@Serializable
public final class TvPairingRoute {
    public static final TvPairingRoute INSTANCE = new TvPairingRoute();

    private TvPairingRoute() {
    }
}
