/*
 * Builds the key by appending the session's id to a fixed prefix, so sessions with the same id
 * share one flag. For example, id abc gives the key ending in "unregister_debt.abc".
 */
package app.core;

/**
 * The push hub's per-owner "unregister debt" flag key (preferences "aegis.update_notifications.*"), as the
 * points file's merged lambda class writes it for an ended session: one flag per account.
 */
public final class PushDebtKeys {
    private PushDebtKeys() {
    }

    public static String unregisterDebtKey(Session session) {
        return "aegis.update_notifications.unregister_debt." + session.getId();
    }
}
