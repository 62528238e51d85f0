/*
 * Stand-in (stubs/): the carrier lane's tunnel slots on the native lane, which is not served. A slot opened
 * for a relay endpoint and token comes up ready at once (state 1); activating it makes it the carrying
 * slot. It carries no packets.
 */
package app.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class Mapper {
    /** Slot states: opening, ready, carrying. */
    public static final int OPENING = 0, READY = 1, ACTIVE = 2, GONE = -1;

    private final AtomicLong ids = new AtomicLong();
    private final Map<Long, Integer> states = new ConcurrentHashMap<>();

    /** Opens a slot to host:port with the lane's token; its id, or -1 when the endpoint is unusable. */
    public long open(String host, int port, byte[] token) {
        if (host == null || host.isEmpty() || port < 1 || port > 65535 || token == null) {
            return -1L;
        }
        long id = ids.incrementAndGet();
        states.put(id, READY);
        return id;
    }

    public int stateOf(long id) {
        Integer state = states.get(id);
        return state == null ? GONE : state;
    }

    /** Makes a ready slot the carrying one. */
    public boolean activate(long id) {
        return states.replace(id, READY, ACTIVE);
    }

    public void release(long id) {
        states.remove(id);
    }

    public void cancel(long id) {
        states.remove(id);
    }

    public int active() {
        int n = 0;
        for (int state : states.values()) {
            if (state == ACTIVE) n++;
        }
        return n;
    }

    public void closeAll() {
        states.clear();
    }
}
