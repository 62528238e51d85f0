/*
 * Sets and reads TLS application protocols on an SSLSocket through the Android platform APIs,
 * which are available only on Android at API level 29 or higher. configureProtocols writes the
 * protocol list into the socket's SSL parameters, and getApplicationProtocol reports the
 * negotiated protocol.
 */
package app.core;

import android.net.ssl.SSLSockets;
import android.os.Build;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import kotlin.jvm.internal.Intrinsics;

/**
 * ALPN 适配器，使用 Android Platform API 实现。
 */
public final class PlatformAlpnAdapter implements AlpnAdapter {

    @Override
    public boolean isAvailable() {
        return PlatformHolder.isAndroid() && Build.VERSION.SDK_INT >= 29;
    }

    @Override
    public boolean isSocketSupported(SSLSocket socket) {
        return SSLSockets.isSupportedSocket(socket);
    }

    @Override
    public void configureProtocols(SSLSocket socket, String hostname, List protocols) throws IOException {
        Intrinsics.checkNotNullParameter(protocols, "protocols");
        try {
            // The socket is prepared before its parameters are read and set back, and an
            // IllegalArgumentException from the platform is rethrown as an IOException.
            SocketPreparer.prepare(socket);
            SSLParameters sslParams = socket.getSSLParameters();
            Object[] protocolsArray = PlatformHolder.toProtocolNames(protocols).toArray(new String[0]);
            sslParams.setApplicationProtocols((String[]) protocolsArray);
            socket.setSSLParameters(sslParams);
        } catch (IllegalArgumentException e) {
            throw new IOException("Android internal error", e);
        }
    }

    @Override
    public String getApplicationProtocol(SSLSocket socket) {
        String application_protocol = socket.getApplicationProtocol();
        // An empty string, which SSLSocket returns when no protocol was negotiated, is reported as
        // null, the same as a missing value.
        if (application_protocol != null && !application_protocol.equals("")) {
            return application_protocol;
        }
        return null;
    }
}
