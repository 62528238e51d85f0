/*
 * Defines a value-style connection state that carries an error message. It reports itself as
 * neither valid, connected nor busy, and it is labelled with the error title string.
 */
package app.core;

import com.jalsavik.aegissole.R;

import java.util.Objects;

/**
 * The app side's failed state (the service's state_kind 5, or an unknown kind): the tunnel is down
 * with the service's error text.
 */
public final class DisconnectingState implements ConnectionState {
    /**
     * May be null. equals and hashCode both go through Objects, so two states with null messages
     * are equal.
     */
    public final String message;

    public DisconnectingState(String message) {
        this.message = message;
    }

    @Override
    public String getName() {
        return "Error";
    }

    @Override
    public boolean isValid() {
        // Returns false here, as isConnected and isBusy also do, so this state is never treated as
        // a usable or in-progress connection.
        return false;
    }

    @Override
    public boolean isConnected() {
        return false;
    }

    @Override
    public boolean isBusy() {
        return false;
    }

    @Override
    public int labelRes() {
        return R.string.home_orb_error_title;
    }

    @Override
    public boolean equals(Object other) {
        // Equality depends only on message, so two failures with the same text compare equal.
        return this == other || other instanceof DisconnectingState && Objects.equals(message, ((DisconnectingState) other).message);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(message);
    }

    @Override
    public String toString() {
        return "Error(message=" + message + ")";
    }
}
