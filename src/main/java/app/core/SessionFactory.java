/*
 * A null ticket throws at clone(); the two keys are handed over unchanged and share the caller's
 * arrays.
 */
package app.core;

/** ResidentialSession's companion: builds a session, keeping its own copy of the ticket (the caller zeroes its array). */
public final class SessionFactory {
    public static ResidentialSession create(int relayPort, String relayHost, byte[] ticket, byte[] localKey, byte[] remoteKey,
            double createdAt) {
        return new ResidentialSession(relayPort, relayHost, ticket.clone(), localKey, remoteKey, createdAt);
    }
}
