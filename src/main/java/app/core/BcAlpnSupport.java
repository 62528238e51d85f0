/*
 * Adapts Bouncy Castle JSSE sockets for ALPN. It reports availability from BcProviderState, reads
 * the protocol negotiated on a socket, and writes a list of protocol names into a socket's
 * parameters when the socket is accepted by matchesSocket.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import java.util.List;

import javax.net.ssl.SSLSocket;

import org.bouncycastle.jsse.BCSSLParameters;
import org.bouncycastle.jsse.BCSSLSocket;

public final class BcAlpnSupport implements SslSocketAdapter {
    public static final BcAlpnFactory instance = new BcAlpnFactory();

    @Override
    public final boolean isSupported() {
        return BcProviderState.supported;
    }

    @Override
    public final boolean matchesSocket(SSLSocket sslSocket) {
        return false;
    }

    @Override
    public final String selectedProtocol(SSLSocket sslSocket) {
        String applicationProtocol = ((BCSSLSocket) sslSocket).getApplicationProtocol();
        // Both a null and an empty protocol string become null, so callers see a single "nothing
        // negotiated" value.
        return (applicationProtocol == null ? true : applicationProtocol.equals("")) ? null : applicationProtocol;
    }

    @Override
    public final void configureTlsExtensions(SSLSocket sslSocket, String hostname, List protocols) {
        Intrinsics.checkNotNullParameter(protocols, "protocols");
        // The socket is cast and configured only after matchesSocket accepts it, so the
        // BCSSLSocket cast is never reached for a rejected socket.
        if (matchesSocket(sslSocket)) {
            BCSSLSocket bcSslSocket = (BCSSLSocket) sslSocket;
            BCSSLParameters sslParameters = bcSslSocket.getParameters();
            TlsPlatform platform = TlsPlatform.current;

            List mutableList = Mapper.protocolNames(protocols);
            // BCSSLParameters takes a String array, so the mapped names are copied into one. The
            // parameters are then written back with setParameters so that they reach the socket.
            sslParameters.setApplicationProtocols((String[]) mutableList.toArray(new String[0]));
            bcSslSocket.setParameters(sslParameters);
        }
    }
}
