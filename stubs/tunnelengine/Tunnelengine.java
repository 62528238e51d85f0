// Stand-in for the gomobile package tunnelengine's static functions (the native engine library is not served): the
// local inbound engine's client is made from its JSON config and routes no packets.
package tunnelengine;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Tunnelengine {
    private static volatile boolean runtimeLogging = true;

    private Tunnelengine() {
    }

    /** Turns off the engine runtime's own logging. */
    public static void disableRuntimeLogging() {
        runtimeLogging = false;
    }

    /**
     * A running engine client for engineConfig (JSON with an inbound's listen address and port); a config that is not
     * JSON, or whose inbound has no address or a port outside 1..65535, fails as the engine's parse does.
     */
    public static EngineClient newEngineClient(String engineConfig) throws Exception {
        JSONObject inbound;
        try {
            inbound = new JSONObject(engineConfig).getJSONObject("inbound");
        } catch (JSONException | NullPointerException e) {
            throw new Exception("invalid engine config: " + e.getMessage());
        }
        String listen = inbound.optString("listen", "");
        int port = inbound.optInt("port", 0);
        if (listen.isEmpty() || port < 1 || port > 65535) {
            throw new Exception("invalid inbound " + listen + ":" + port);
        }
        return new EngineClient(listen, port);
    }
}
