/*
 * Checks a server certificate chain for a hostname through X509TrustManagerExtensions and returns
 * the chain list it yields. A CertificateException from the check is turned into an
 * SSLPeerUnverifiedException that keeps the original as its cause. Two wrappers are equal only
 * when they hold the very same trust manager instance, and the hash follows that identity.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import android.net.http.X509TrustManagerExtensions;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;

public final class TrustManagerWrapper extends CertificateChainChecker {
    public final X509TrustManager trustManager;
    public final X509TrustManagerExtensions trustManagerExtensions;

    public final boolean equals(Object other) {
        // Compares the trust manager by reference, not with equals, matching the identity-based
        // hashCode.
        return (other instanceof TrustManagerWrapper) && ((TrustManagerWrapper) other).trustManager == this.trustManager;
    }

    public final int hashCode() {
        return System.identityHashCode(this.trustManager);
    }

    @Override
    public final List checkServerTrusted(String hostname, List chain) {
        try {
            Intrinsics.checkNotNullParameter(chain, "chain");
            Intrinsics.checkNotNullParameter(hostname, "hostname");
            // Copying into an X509Certificate array throws ArrayStoreException if the list holds
            // any other kind of element.
            Object[] array = chain.toArray(new X509Certificate[0]);
            X509Certificate[] x509CertificateArr = (X509Certificate[]) array;
            try {
                // The auth type is always passed as RSA, and the hostname is passed along to the
                // extensions check.
                List<X509Certificate> checkServerTrusted = this.trustManagerExtensions.checkServerTrusted(x509CertificateArr, "RSA", hostname);
                Intrinsics.checkNotNullExpressionValue(checkServerTrusted, "x509TrustManagerExtensio\u2026ficates, \"RSA\", hostname)");
                return checkServerTrusted;
            } catch (CertificateException e) {
                // Keeps the original message and attaches the certificate exception as the cause.
                SSLPeerUnverifiedException sSLPeerUnverifiedException = new SSLPeerUnverifiedException(e.getMessage());
                sSLPeerUnverifiedException.initCause(e);
                throw sSLPeerUnverifiedException;
            }
        } catch (Throwable thrown) {
            // Every throwable, checked or not, leaves this method unwrapped.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public TrustManagerWrapper(X509TrustManager x509TrustManager, X509TrustManagerExtensions x509TrustManagerExtensions) {
        this.trustManager = x509TrustManager;
        this.trustManagerExtensions = x509TrustManagerExtensions;
    }
}
