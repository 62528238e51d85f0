/*
 * Stand-in (stubs/): the TLS of the backend stand-in's import host, which serves the catalog file of the URL import
 * over https on the loopback. A certificate authority made once for the stand-in (openssl, EC P-256, valid a hundred
 * years) issued the server's certificate (127.0.0.1 and localhost). The app insists on https for an import link and
 * trusts what the platform trusts, so a test or the start installs the authority into the JVM's trust (what a user
 * does on a device by installing a CA certificate) with installTrust(). It is no part of the app.
 */
package com.jalsavik.aegissole.backend;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/** The import host's server certificate and key, and the authority that issued it. */
public final class ImportCatalogTls {
    /** The authority's certificate (DER, base64): what the device trusts. */
    static final String CA_CERT = "MIIBrTCCAVOgAwIBAgIUMg6Edc7ptps9tR6Cp/hSCC8KhYwwCgYIKoZIzj0EAwIwIzEhMB8GA1UEAwwYQWVnaXMgc3RhbmQtaW4gaW1wb3J0IENBMCAXDTI2MTIxNTAzMzAzOVoYDzIxMjYxMTIxMDMzMDM5WjAjMSEwHwYDVQQDDBhBZWdpcyBzdGFuZC1pbiBpbXBvcnQgQ0EwWTATBgcqhkjOPQIBBggqhkjOPQMBBwNCAATze6nIpvziORPZlKPGqek3wHQCWr/x6hhBq11Jfn69h0/3ldf/7vuNqyPYyhEgmVuo0Yifs5xPp0t7e9CWInp+o2MwYTAdBgNVHQ4EFgQUDaMkEcsClOwFjesD1JUPv3k1boAwHwYDVR0jBBgwFoAUDaMkEcsClOwFjesD1JUPv3k1boAwDwYDVR0TAQH/BAUwAwEB/zAOBgNVHQ8BAf8EBAMCAQYwCgYIKoZIzj0EAwIDSAAwRQIhAOSFkfnrza/RqkgFtN8OvCcQtkWf8G0NSlBmI7RXLS5FAiBROy3zeWmubi78v51BE2pBX79+p4dmc8AfZcjHE7Ukxw==";
    /** The server's certificate (DER, base64), issued by the authority for 127.0.0.1 and localhost. */
    private static final String SERVER_CERT = "MIIByzCCAXGgAwIBAgIUSohNMCfKwmKN3JqQMbztGlEGiRAwCgYIKoZIzj0EAwIwIzEhMB8GA1UEAwwYQWVnaXMgc3RhbmQtaW4gaW1wb3J0IENBMCAXDTI2MTIxNTAzMzAzOVoYDzIxMjYxMTIxMDMzMDM5WjAUMRIwEAYDVQQDDAkxMjcuMC4wLjEwWTATBgcqhkjOPQIBBggqhkjOPQMBBwNCAAQcAXe49lKobxWG4+HveDCMaA82O+HOU/YjC5Xl/l6jzCbuGeKHv3s5YkVe9zyTT29s4wbEo7tKEomaU5C6REOWo4GPMIGMMBoGA1UdEQQTMBGHBH8AAAGCCWxvY2FsaG9zdDAJBgNVHRMEAjAAMA4GA1UdDwEB/wQEAwIHgDATBgNVHSUEDDAKBggrBgEFBQcDATAdBgNVHQ4EFgQU92yiMsqGXMpvDrqakbNYCRIYL5wwHwYDVR0jBBgwFoAUDaMkEcsClOwFjesD1JUPv3k1boAwCgYIKoZIzj0EAwIDSAAwRQIhAJnKbTy7g4z8DU0oShGioUI+JmI/ERKLRVT6aXVbeQuRAiAknI5lqipyurhtmwc5FuxRO5ppUjgkUqfDXD/QOmoNBg==";
    /** The server's private key (PKCS#8, base64). */
    private static final String SERVER_KEY = "MIGHAgEAMBMGByqGSM49AgEGCCqGSM49AwEHBG0wawIBAQQgnE8Xm8Zf0o1BRJIpyNFBiE5nrhJDgd01XiLpu/HQib2hRANCAAQcAXe49lKobxWG4+HveDCMaA82O+HOU/YjC5Xl/l6jzCbuGeKHv3s5YkVe9zyTT29s4wbEo7tKEomaU5C6REOW";

    private static final char[] PASSWORD = "aegis-standin".toCharArray();

    private ImportCatalogTls() {}

    private static Certificate cert(String base64) throws GeneralSecurityException {
        return CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(Base64.getDecoder().decode(base64)));
    }

    /** The server side: the certificate chain and its key. */
    static SSLContext serverContext() {
        try {
            PrivateKey key = KeyFactory.getInstance("EC").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(SERVER_KEY)));
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(null, null);
            store.setKeyEntry("server", key, PASSWORD, new Certificate[] {cert(SERVER_CERT), cert(CA_CERT)});
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, PASSWORD);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static volatile boolean installed;

    /**
     * Installs the authority into this JVM's trust, as the platform allows: a trust store holding the JVM's own
     * authorities plus this one becomes javax.net.ssl.trustStore, which the default trust managers (the app's HTTP
     * clients' through the platform) read when they are made. Clients made earlier keep the trust they had.
     */
    public static synchronized void installTrust() {
        if (installed) return;
        try {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(null, null);
            String current = System.getProperty("javax.net.ssl.trustStore");
            File system = new File(current != null ? current : System.getProperty("java.home") + "/lib/security/cacerts");
            if (system.isFile()) {
                KeyStore jvm = KeyStore.getInstance(KeyStore.getDefaultType());
                String password = System.getProperty("javax.net.ssl.trustStorePassword");
                try (InputStream in = new FileInputStream(system)) {
                    jvm.load(in, password == null ? null : password.toCharArray());
                }
                for (String alias : java.util.Collections.list(jvm.aliases())) {
                    if (jvm.isCertificateEntry(alias)) store.setCertificateEntry(alias, jvm.getCertificate(alias));
                }
            }
            store.setCertificateEntry("aegis-standin-import-ca", cert(CA_CERT));
            File file = File.createTempFile("aegis-trust", ".p12");
            file.deleteOnExit();
            try (OutputStream out = new FileOutputStream(file)) {
                store.store(out, PASSWORD);
            }
            System.setProperty("javax.net.ssl.trustStore", file.getAbsolutePath());
            System.setProperty("javax.net.ssl.trustStorePassword", new String(PASSWORD));
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            installed = true;
        } catch (GeneralSecurityException | IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
