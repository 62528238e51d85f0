/*
 * Represents a failed or lost connection as an immutable message with an optional error key. The
 * one object serves both the ConnectionState contract and the TunnelState.Error contract. Every
 * yes-or-no query answers false, the label and code are the error title resource, and the name is
 * the fixed string "Error". Equality compares the message and the key and tolerates nulls, so two
 * failures with the same text and key count as the same state.
 */
package app.core;

import com.jalsavik.aegissole.R;

/**
 * The connection state after a failed connect or a lost tunnel: neither up nor changing, with the
 * failure's raw message and, when the failure has one, its error key.
 */
public final class ConnectionError implements ConnectionState, TunnelState.Error {
    public final String message;
    public final String errorKey;

    public ConnectionError(String message, String errorKey) {
        this.message = message;
        this.errorKey = errorKey;
    }

    /**
     * A localized text for the error's key, or null when there is none; this build's resources
     * hold no texts for connection error keys, so the raw message is what the screens show.
     */
    public static String localizedMessage(ConnectionState state, CoroutineScope3 composer) {
        return null;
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

    /**
     * The code is the same resource id that labelRes returns, so the code and the label always
     * agree.
     */
    @Override
    public int getCode() {
        return labelRes();
    }

    @Override
    public String getName() {
        return "Error";
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public boolean isOpen() {
        return false;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public boolean equals(Object other) {
        // A null argument fails the instanceof check and yields false. A null message or key
        // matches only another null.
        return other instanceof ConnectionError
                && java.util.Objects.equals(this.message, ((ConnectionError) other).message)
                && java.util.Objects.equals(this.errorKey, ((ConnectionError) other).errorKey);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(this.message, this.errorKey);
    }

    @Override
    public String toString() {
        return "Error(message=" + this.message + ", errorKey=" + this.errorKey + ')';
    }
}
