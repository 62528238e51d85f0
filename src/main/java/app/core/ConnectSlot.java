/*
 * Holds the session token of one accepted connect that has not finished; it stays null until the
 * dial sets it.
 */
package app.core;

/**
 * A connect request the service has accepted and not yet finished, by its ConnectKey: the session
 * token once the dial has one.
 */
public final class ConnectSlot {
    public String sessionToken;
}
