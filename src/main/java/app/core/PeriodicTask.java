/*
 * Scheduled keep-alive task whose behaviour is chosen by kind. Kind 0 drives a
 * MultiplexedConnection, and any other kind drives a HeartbeatClient. In both, the counters are
 * checked and updated under the owner's lock, while closing, failing and writing happen after the
 * lock is released. runOnce returns this.period in every case except a missed pong on kind 0,
 * which closes the connection and returns -1L.
 */
package app.core;

import java.io.IOException;
import java.net.SocketTimeoutException;
import kotlin.jvm.internal.Intrinsics;

public final class PeriodicTask extends ScheduledTask {
    public final int kind;
    public final Object owner;
    public final long period;

    public PeriodicTask(String name, Object owner, long period, int kind) {
        super(name, true);
        this.kind = kind;
        this.owner = owner;
        this.period = period;
    }

    @Override // app.core.ScheduledTask
    public final long runOnce() {
        switch (this.kind) {
            case 0: {
                MultiplexedConnection connection = (MultiplexedConnection) this.owner;
                boolean missedPong;
                // Only one ping may be outstanding. For example, with 3 pings sent and 3 pongs
                // received, pingsSent becomes 4 and a ping goes out. If a later run still sees 3
                // pongs, that run closes the connection.
                synchronized (connection) {
                    long pongsReceived = connection.pongsReceived;
                    long pingsSent = connection.pingsSent;
                    if (pongsReceived < pingsSent) {
                        missedPong = true;
                    } else {
                        connection.pingsSent = pingsSent + 1;
                        missedPong = false;
                    }
                }
                // The close happens outside the lock, and -1L is returned instead of the period.
                if (missedPong) {
                    connection.close(2, 2, null);
                    return -1L;
                }
                try {
                    connection.writer.ping(1, 0, false);
                } catch (IOException e) {
                    // A failed ping write closes the connection with the cause, yet the period is
                    // still returned.
                    connection.close(2, 2, e);
                }
                return this.period;
            }
            default: {
                HeartbeatClient heartbeatClient = (HeartbeatClient) this.owner;
                // The block is left early when the client has already failed or has no writer yet;
                // the period is returned anyway.
                sendPing: {
                    FrameWriter writer;
                    int failedPing;
                    synchronized (heartbeatClient) {
                        if (heartbeatClient.failed) {
                            break sendPing;
                        }
                        writer = heartbeatClient.writer;
                        if (writer == null) {
                            break sendPing;
                        }
                        // A ping still waiting for its pong counts as failed.
                        if (heartbeatClient.awaitingPong) {
                            // The number of pings sent so far is captured before the increment,
                            // and is used only to word the failure message.
                            failedPing = heartbeatClient.sentPingCount;
                        } else {
                            failedPing = -1;
                        }
                        // Both updates happen under the lock, so a pong handler using the same
                        // lock sees the new ping as outstanding.
                        heartbeatClient.sentPingCount++;
                        heartbeatClient.awaitingPong = true;
                    }
                    if (failedPing != -1) {
                        // The message counts failedPing - 1 successful ping/pong pairs. For
                        // example, sentPingCount 5 with a ping still waiting gives after 4
                        // successful ping/pongs.
                        heartbeatClient.fail(new SocketTimeoutException(MiscUtils.appendIntAndString(
                                new StringBuilder("sent ping but didn't receive pong within ")
                                        .append(heartbeatClient.pingIntervalMillis).append("ms (after "),
                                failedPing - 1, " successful ping/pongs)")));
                    } else {
                        try {
                            // Keeps the IOException catch below legal.
                            if (false) {
                                throw (IOException) null;
                            }
                            ByteData payload = ByteData.EMPTY;
                            Intrinsics.checkNotNullParameter(payload, "payload");
                            // The ping goes out as control frame 9 with an empty payload. A write
                            // failure marks the client failed through fail(e).
                            writer.writeControlFrame(9, payload);
                        } catch (IOException e) {
                            heartbeatClient.fail(e);
                        }
                    }
                }
                // The period is returned even after a failure, so this task does not stop itself.
                return this.period;
            }
        }
    }
}
