// Stand-in for the gomobile tunnelengine library's status callback interface (the native engine is
// not served): the bridge reports its status category (stopped, connecting, connected, reconnecting,
// idle, error) and a detail text.
package tunnelengine;

public interface ResidentialStatusListener {
    void onStatusChanged(String category, String detail);
}
