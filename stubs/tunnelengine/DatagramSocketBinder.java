// Stand-in for the gomobile tunnelengine library's socket binder interface (the native engine is not
// served): the bridge hands each datagram socket it opens to the app, which keeps it off the VPN.
package tunnelengine;

public interface DatagramSocketBinder {
    /** Binds the socket {@code fd} outside the tunnel; false when it could not be. */
    boolean bindSocket(long fd);
}
