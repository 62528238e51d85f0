package app.core;

/** What the residential DNS resolver tells its session: its listener failed. */
public interface DnsBridgeListener {
    void onFailure(String reason);
}
