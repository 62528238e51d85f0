/*
 * Stand-in (stubs/): the private half of the server-catalog manifest's signing key, with which the backend
 * stand-in signs the manifest it serves on its mirrors. The app ships only the public half
 * (src/main/res/raw/catalog_manifest_key.txt) and verifies every manifest with it. An EC P-256 key pair made
 * once with the JDK (KeyPairGenerator "EC", secp256r1); it is no part of the app.
 */
package com.jalsavik.aegissole.backend;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

/** Signs manifest payloads as the catalog's publisher would (SHA256withECDSA, DER signature). */
final class CatalogSigningKey {
    /** PKCS#8, base64. */
    private static final String PRIVATE_KEY = "MEECAQAwEwYHKoZIzj0CAQYIKoZIzj0DAQcEJzAlAgEBBCDxPw8Tg4h4hpUd83eyqWL3DUX0NbjoIbezp88LWazMiA==";

    private CatalogSigningKey() {}

    static byte[] sign(byte[] payload) {
        try {
            PrivateKey key = KeyFactory.getInstance("EC")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
            Signature signature = Signature.getInstance("SHA256withECDSA");
            signature.initSign(key);
            signature.update(payload);
            return signature.sign();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
