/*
 * Builds a CryptoPrimitive from a CompileKt input and may fail with GeneralSecurityException.
 */
package app.core;

import java.security.GeneralSecurityException;

public interface PrimitiveFactory {
   CryptoPrimitive create(CompileKt compile) throws GeneralSecurityException;
}
