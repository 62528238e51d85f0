package app.core;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.concurrent.RejectedExecutionException;

/**
 * The residential DNS resolver's listeners: 16 accepts TCP clients, 17 reads UDP queries, 18 serves
 * one TCP client (two-byte length framing), 19 answers one UDP query. Every query gets one reply:
 * the relay's answer, or a SERVFAIL built from the query. Each query's deadline is 4.5 s.
 */
public final class DnsListenerTask implements Runnable {
    public static final long QUERY_BUDGET_MS = 4500L;

    public final int kind;
    public final ResidentialDnsResolver resolver;
    public final Object socket;
    private final byte[] query;
    private final InetAddress address;
    private final int port;

    public DnsListenerTask(int kind, ResidentialDnsResolver resolver, Object socket) {
        this(kind, resolver, socket, null, null, 0);
    }

    private DnsListenerTask(int kind, ResidentialDnsResolver resolver, Object socket, byte[] query, InetAddress address, int port) {
        this.kind = kind;
        this.resolver = resolver;
        this.socket = socket;
        this.query = query;
        this.address = address;
        this.port = port;
    }

    @Override
    public void run() {
        switch (kind) {
            case 16:
                acceptLoop((ServerSocket) socket);
                return;
            case 17:
                datagramLoop((DatagramSocket) socket);
                return;
            case 18:
                serveClient((Socket) socket);
                return;
            case 19:
                answerDatagram();
                return;
            default:
                throw new IllegalStateException("DnsListenerTask kind " + kind);
        }
    }

    private long deadline() {
        return ((Number) resolver.clock.now()).longValue() + QUERY_BUDGET_MS;
    }

    private byte[] answer(byte[] request) {
        byte[] response = resolver.queryResidential(request, deadline());
        return response != null ? response : ResidentialDnsResolver.normalizeResponse(request);
    }

    /** A listener's failure takes the whole resolver down (once) and tells the session. */
    private void listenerFailed(String reason) {
        if (!resolver.running.get()) {
            return;
        }
        resolver.logBridgeFailure(reason);
        resolver.stop();
        if (resolver.bridge != null) {
            resolver.bridge.onFailure("Residential DNS listener failed");
        }
    }

    private void acceptLoop(ServerSocket server) {
        while (resolver.running.get()) {
            Socket client;
            try {
                client = server.accept();
            } catch (IOException e) {
                listenerFailed("listener");
                return;
            }
            if (!resolver.running.get()) {
                closeQuietly(client);
                return;
            }
            try {
                client.setSoTimeout(30000);
                resolver.clients.add(client);
                resolver.acceptExecutor.execute(new DnsListenerTask(18, resolver, client));
            } catch (IOException | RejectedExecutionException e) {
                resolver.clients.remove(client);
                closeQuietly(client);
                resolver.logBridgeFailure("client_limit");
            }
        }
    }

    private void datagramLoop(DatagramSocket server) {
        byte[] buffer = new byte[65535];
        while (resolver.running.get()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                server.receive(packet);
            } catch (IOException e) {
                listenerFailed("udp_listener");
                return;
            }
            if (packet.getLength() < 12) {
                resolver.logBridgeFailure("short_udp_query");
                continue;
            }
            // Copied out: the buffer is reused for the next datagram.
            byte[] request = Arrays.copyOfRange(packet.getData(), packet.getOffset(), packet.getOffset() + packet.getLength());
            try {
                resolver.relayExecutor.execute(new DnsListenerTask(19, resolver, server, request, packet.getAddress(), packet.getPort()));
            } catch (RejectedExecutionException e) {
                resolver.logBridgeFailure("client_limit");
                resolver.sendUdp(server, ResidentialDnsResolver.normalizeResponse(request), packet.getAddress(), packet.getPort());
            }
        }
    }

    private void answerDatagram() {
        resolver.sendUdp((DatagramSocket) socket, answer(query), address, port);
    }

    private void serveClient(Socket client) {
        try {
            DataInputStream in = new DataInputStream(client.getInputStream());
            DataOutputStream out = new DataOutputStream(client.getOutputStream());
            while (resolver.running.get()) {
                int length;
                try {
                    length = in.readUnsignedShort();
                } catch (EOFException e) {
                    break;
                }
                if (length < 12) {
                    break;
                }
                byte[] request = new byte[length];
                in.readFully(request);
                byte[] response = answer(request);
                out.writeShort(response.length);
                out.write(response);
                out.flush();
            }
        } catch (IOException e) {
            if (resolver.running.get()) {
                resolver.logBridgeFailure("client_io");
            }
        } finally {
            resolver.clients.remove(client);
            closeQuietly(client);
        }
    }

    private static void closeQuietly(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
            // Already closed.
        }
    }
}
