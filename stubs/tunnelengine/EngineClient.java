// Stand-in for the gomobile class tunnelengine.EngineClient (the native engine library is not served): a started local
// inbound engine; it routes no packets.
package tunnelengine;

public class EngineClient {
    public final String listen;
    public final int port;
    private volatile boolean running = true;

    EngineClient(String listen, int port) {
        this.listen = listen;
        this.port = port;
    }

    /** Stops the engine; a second stop fails, as stopping a stopped engine does. */
    public synchronized void stop() throws Exception {
        if (!running) {
            throw new Exception("engine not running");
        }
        running = false;
    }

    public boolean isRunning() {
        return running;
    }
}
