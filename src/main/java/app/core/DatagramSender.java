/*
 * A Runnable that answers one UDP DNS query. run asks the resolver for a response within the
 * deadline, then sends it on the given socket to the client's address and port. When the resolver
 * returns null, the reply is built from the query by normalizeResponse instead, so a datagram goes
 * back in either case.
 */
package app.core;

import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Answers one UDP query of the residential DNS resolver (queued by TaskDispatcher's UDP listener): the relays' answer
 * by the query's deadline, or a failure response built from the query, sent back to the client.
 */
public final class DatagramSender implements Runnable {
    private final ResidentialDnsResolver resolver;
    private final DatagramSocket socket;
    private final byte[] query;
    private final InetAddress address;
    private final int port;
    private final long deadline;

    public DatagramSender(ResidentialDnsResolver resolver, DatagramSocket socket, byte[] query, InetAddress address, int port, long deadline) {
        this.resolver = resolver;
        this.socket = socket;
        this.query = query;
        this.address = address;
        this.port = port;
        this.deadline = deadline;
    }

    @Override
    public void run() {
        byte[] response = resolver.queryResidential(query, deadline);
        resolver.sendUdp(socket, response != null ? response : ResidentialDnsResolver.normalizeResponse(query), address, port);
    }
}
