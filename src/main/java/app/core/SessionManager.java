/*
 * Holds the account-side collaborators that ServiceFactory passes in; all are final except
 * connectivityStatus.
 */
package app.core;

import javax.inject.Provider;

/**
 * Built by ServiceFactory (id 20) with the constructor it calls, and nothing more yet. The rating
 * manager comes as a provider (it takes a provider of this class); the connectivity status is set
 * after construction.
 */
public final class SessionManager {
    public final DeviceIdentity deviceIdentity;
    public final AuthApi authApi;
    public final ControlPlaneApi controlPlaneApi;
    public final AccountLifecycle accountLifecycle;
    public final TokenHolder tokenHolder;
    public final AccountDeletedEvents accountDeletedEvents;
    /**
     * This is a Provider rather than the manager itself, so building this class needs no rating
     * manager yet; one is obtained only when get() is called.
     */
    public final Provider ratingManager;
    /**
     * Null until something assigns it after construction; code that reads it before then gets
     * null.
     */
    public ConnectivityStatus connectivityStatus;

    public SessionManager(DeviceIdentity deviceIdentity, AuthApi authApi, ControlPlaneApi controlPlaneApi, AccountLifecycle accountLifecycle, TokenHolder tokenHolder, AccountDeletedEvents accountDeletedEvents, Provider ratingManager) {
        this.deviceIdentity = deviceIdentity;
        this.authApi = authApi;
        this.controlPlaneApi = controlPlaneApi;
        this.accountLifecycle = accountLifecycle;
        this.tokenHolder = tokenHolder;
        this.accountDeletedEvents = accountDeletedEvents;
        this.ratingManager = ratingManager;
    }
}
