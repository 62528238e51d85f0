/*
 * Checks the residential session's DNS resolver end to end on loopback. SocksDoh plays both the
 * SOCKS5 inbound and the DoH server behind it, recording every connect target and every query body
 * it receives. The test asks the resolver over UDP and then over TCP, compares the echoed ids and
 * the appended answer, and then shuts down the relay path to see a failure reply come back. The
 * resolver must be started before any query is sent and is stopped in the finally block.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The residential session's DNS: a query to the resolver's listener goes over DoH through the SOCKS
 * inbound (to the DoH host's bootstrap address) and its answer comes back, over UDP and TCP; with the relay path down
 * the client gets a SERVFAIL for its query instead of waiting for a timeout.
 */
@RunWith(RobolectricTestRunner.class)
public class ResidentialDnsResolverTest {

    /** A SOCKS5 inbound whose every CONNECT lands on a DoH server that answers each query with one A record. */
    private static final class SocksDoh implements Runnable {
        /**
         * Bound to loopback with a backlog of 8; port 0 lets the OS pick the port that the
         * resolver is given.
         */
        final ServerSocket server = new ServerSocket(0, 8, InetAddress.getLoopbackAddress());
        /**
         * Each entry is the "address:port" a CONNECT asked for, recorded in arrival order.
         */
        final List<String> targets = new CopyOnWriteArrayList<>();
        /**
         * Every DoH request body in arrival order; copy-on-write lists let the test thread read
         * what the server thread adds.
         */
        final List<byte[]> queries = new CopyOnWriteArrayList<>();

        /**
         * Starts the accept loop on a daemon thread so a test that never closes the socket does
         * not keep the JVM alive.
         */
        SocksDoh() throws IOException {
            Thread thread = new Thread(this, "socks-doh");
            thread.setDaemon(true);
            thread.start();
        }

        @Override
        public void run() {
            // Serves one client at a time and keeps accepting until the server socket is closed.
            while (!server.isClosed()) {
                try (Socket client = server.accept()) {
                    serve(client);
                } catch (IOException ignored) {
                    // The next client, or closed.
                }
            }
        }

        /**
         * Handles a SOCKS5 greeting and CONNECT, then answers HTTP/1.1 requests on the same
         * connection until the client closes it.
         */
        private void serve(Socket client) throws IOException {
            DataInputStream in = new DataInputStream(client.getInputStream());
            OutputStream out = client.getOutputStream();
            // Reads the version byte, then skips the methods list whose length is the next byte,
            // and replies with version 5 and method 0, no authentication.
            in.readUnsignedByte();
            in.readFully(new byte[in.readUnsignedByte()]);
            out.write(new byte[]{5, 0});
            byte[] head = new byte[4];
            // The four request-header bytes are read without checking; the code then assumes an
            // IPv4 address type, reading four address bytes and a two-byte port.
            in.readFully(head);
            byte[] ip = new byte[4];
            in.readFully(ip);
            int port = in.readUnsignedShort();
            targets.add(InetAddress.getByAddress(ip).getHostAddress() + ":" + port);
            // Reports success with an all-zero bound address and port; after this the socket
            // carries the tunnelled bytes.
            out.write(new byte[]{5, 0, 0, 1, 0, 0, 0, 0, 0, 0});
            while (true) {
                String line;
                int length = 0;
                String requestLine = readLine(in);
                // A null request line means the client closed the connection, which ends this
                // session.
                if (requestLine == null) {
                    return;
                }
                while (!(line = readLine(in)).isEmpty()) {
                    if (line.toLowerCase().startsWith("content-length:")) {
                        // Only Content-Length is used, and 15 is the length of "content-length:";
                        // if the header is absent, the body is read as 0 bytes.
                        length = Integer.parseInt(line.substring(15).trim());
                    }
                }
                byte[] query = new byte[length];
                in.readFully(query);
                queries.add(query);
                byte[] answer = answer(query);
                out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/dns-message\r\nContent-Length: " + answer.length + "\r\n\r\n")
                        .getBytes(StandardCharsets.US_ASCII));
                out.write(answer);
                out.flush();
            }
        }

        /**
         * Reads one line up to LF and drops CR bytes. At end of stream it returns null only if
         * nothing was read, otherwise it returns the partial line.
         */
        private static String readLine(InputStream in) throws IOException {
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            int c;
            while ((c = in.read()) != '\n') {
                if (c < 0) {
                    return line.size() == 0 ? null : line.toString(StandardCharsets.US_ASCII.name());
                }
                if (c != '\r') {
                    line.write(c);
                }
            }
            return line.toString(StandardCharsets.US_ASCII.name());
        }

        /**
         * Builds a reply by copying the query, overwriting two header flag bytes, setting the low
         * byte of the answer count to 1, and appending a fixed 16-byte record after the question.
         */
        private static byte[] answer(byte[] query) {
            byte[] response = Arrays.copyOf(query, query.length + 16);
            response[2] = (byte) 0x81;
            response[3] = (byte) 0x80;
            response[7] = 1;
            byte[] record = {(byte) 0xc0, 12, 0, 1, 0, 1, 0, 0, 0, 60, 0, 4, (byte) 203, 0, 113, 7};
            System.arraycopy(record, 0, response, query.length, 16);
            return response;
        }
    }

    /**
     * Builds a one-question DNS query for example.org: a two-byte big-endian id, header fields,
     * then length-prefixed labels ending in a zero byte, followed by the question's type and
     * class.
     */
    private static byte[] query(int id) {
        ByteArrayOutputStream q = new ByteArrayOutputStream();
        // ByteArrayOutputStream.write keeps only the low 8 bits, so 0x1234 is written as 0x12 then
        // 0x34.
        q.write(id >> 8);
        q.write(id);
        q.write(1);
        q.write(0);
        q.write(0);
        q.write(1);
        q.writeBytes(new byte[6]);
        for (String label : new String[]{"example", "org"}) {
            q.write(label.length());
            q.writeBytes(label.getBytes(StandardCharsets.US_ASCII));
        }
        q.writeBytes(new byte[]{0, 0, 1, 0, 1});
        return q.toByteArray();
    }

    /**
     * Sends over UDP and waits up to 8 s, so a resolver that never answers fails the test rather
     * than hanging it.
     */
    private static byte[] ask(int port, byte[] query) throws IOException {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(8000);
            socket.send(new DatagramPacket(query, query.length, InetAddress.getLoopbackAddress(), port));
            // The buffer is 512 bytes, and the reply is trimmed to the length actually received.
            DatagramPacket reply = new DatagramPacket(new byte[512], 512);
            socket.receive(reply);
            return Arrays.copyOf(reply.getData(), reply.getLength());
        }
    }

    /**
     * Uses DNS-over-TCP framing, a two-byte length followed by the message, for both the query and
     * the reply.
     */
    private static byte[] askTcp(int port, byte[] query) throws IOException {
        try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), port)) {
            socket.setSoTimeout(8000);
            java.io.DataOutputStream out = new java.io.DataOutputStream(socket.getOutputStream());
            out.writeShort(query.length);
            out.write(query);
            out.flush();
            DataInputStream in = new DataInputStream(socket.getInputStream());
            byte[] reply = new byte[in.readUnsignedShort()];
            in.readFully(reply);
            return reply;
        }
    }

    /**
     * Binds port 0 and closes it right away, so the OS-chosen port is free for the resolver's
     * listener to bind.
     */
    private static int freePort() throws IOException {
        try (ServerSocket probe = new ServerSocket(0)) {
            return probe.getLocalPort();
        }
    }

    @Test
    public void aQueryIsAnsweredOverDohThroughTheSocksInboundAndFailsAsServfailWithoutIt() throws Exception {
        SocksDoh relay = new SocksDoh();
        int port = freePort();
        // The resolver is given the relay's SOCKS port and the listener port; the third argument
        // is null.
        ResidentialDnsResolver resolver = new ResidentialDnsResolver(relay.server.getLocalPort(), port, null);
        // Points the resolver at a DoH URL with a host name, which it has to reach through the
        // SOCKS inbound.
        resolver.dohUrl = "http://dns.alidns.com:8053/dns-query";
        resolver.start();
        try {
            byte[] query = query(0x1234);
            byte[] reply = ask(port, query);
            // Bytes 0 and 1 echo the query id, so the reply is matched to this query.
            assertEquals(0x12, reply[0]);
            assertEquals(0x34, reply[1]);
            // Byte 7 is the low byte of the answer count, set to 1 by the relay's answer().
            assertEquals(1, reply[7]);
            assertArrayEquals(new byte[]{(byte) 203, 0, 113, 7}, Arrays.copyOfRange(reply, reply.length - 4, reply.length));
            // The DoH body the relay received is exactly the query the client sent.
            assertArrayEquals(query, relay.queries.get(0));
            // The relay reads only IPv4 targets, so the resolver connected to an address for the
            // DoH host rather than passing its name; either of the two addresses is accepted.
            assertTrue(relay.targets.get(0), relay.targets.get(0).equals("223.5.5.5:8053") || relay.targets.get(0).equals("223.6.6.6:8053"));

            // Over TCP (two-byte length framing) the same query gets the same answer.
            byte[] tcpReply = askTcp(port, query(0x5678));
            assertEquals(0x56, tcpReply[0]);
            assertEquals(0x78, tcpReply[1]);
            assertArrayEquals(new byte[]{(byte) 203, 0, 113, 7}, Arrays.copyOfRange(tcpReply, tcpReply.length - 4, tcpReply.length));

            // The relay path goes away: the client is told SERVFAIL for its question.
            relay.server.close();
            resolver.relays.forEach(entry -> entry.socketFactory.closeAll());
            byte[] failed = ask(port, query(0x4321));
            assertEquals(0x43, failed[0]);
            assertEquals(0x21, failed[1]);
            // The low four bits of byte 3 hold the DNS response code, and 2 is SERVFAIL.
            assertEquals(2, failed[3] & 0x0f);
            // The failure reply carries no answers.
            assertEquals(0, failed[7]);
        } finally {
            resolver.stop();
        }
    }
}
