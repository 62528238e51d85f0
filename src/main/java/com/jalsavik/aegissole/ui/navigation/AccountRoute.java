/*
 * Gives navigation a serializable key for the account screen; callers use INSTANCE because the
 * private constructor allows no other object.
 */
package com.jalsavik.aegissole.ui.navigation;

import kotlinx.serialization.Serializable;

/**
 * The navigation route to the account screen; it holds no arguments, so it is a single object.
 */
@Serializable
public final class AccountRoute {
    public static final AccountRoute INSTANCE = new AccountRoute();

    private AccountRoute() {
    }
}
