/*
 * Supplies a primitive for a RetryAction and reports its primitive and key classes.
 */
package app.core;

import java.security.GeneralSecurityException;

public interface KeyManager {
    Object getPrimitive(RetryAction retryAction) throws GeneralSecurityException;

    Class getPrimitiveClass();

    Class getKeyClass();
}
