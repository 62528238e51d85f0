/*
 * Produces authentication tags by running a MAC primitive over the input and prepending a fixed
 * output prefix. The constructors choose the primitive, the tag size and the prefix: a PaintHolder
 * with a checked size and empty prefix and suffix, a MacImpl built from a request's key, or a
 * PaintHolder named HMAC plus the hash type. For legacy variants, computeTag appends a single zero
 * byte to the data before computing.
 */
package app.core;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.Arrays;

import javax.crypto.spec.SecretKeySpec;

public final class HmacTagCipher implements TagCipher {
   /**
    * Template for the legacy suffix, copied per instance so no instance shares this array.
    */
   public static final byte[] ZERO_BYTE = new byte[]{0};
   public final MacPrimitive primitive;
   public final int tagSize;
   public final byte[] prefix;
   public final byte[] suffix;

   public HmacTagCipher(PaintHolder prf, int tagSize) throws InvalidAlgorithmParameterException {
      this.primitive = prf;
      this.tagSize = tagSize;
      this.prefix = new byte[0];
      this.suffix = new byte[0];
      // Sizes below 10 are rejected; a size of 9 throws before any computation runs.
      if(tagSize < 10) {
         throw new InvalidAlgorithmParameterException("tag size too small, need at least 10 bytes");
      } else {
         // Computes once over empty input, so any exception compute throws for this tag size comes
         // out of the constructor.
         prf.compute(tagSize, new byte[0]);
      }
   }

   public HmacTagCipher(RetryRequest request) throws GeneralSecurityException {
      this.primitive = new MacImpl(((KeyBytes)request.keyData.value).toByteArray());
      KeyParams params = request.parameters;
      this.tagSize = params.tagSize;
      this.prefix = request.outputPrefix.toByteArray();
      PrefixVariant legacy = PrefixVariant.LEGACY;
      if(params.variant.equals(legacy)) {
         // The legacy variant gets a one-byte zero suffix; all other variants get an empty one.
         this.suffix = Arrays.copyOf(ZERO_BYTE, 1);
      } else {
         this.suffix = new byte[0];
      }
   }

   public HmacTagCipher(ConfigApplier config) throws GeneralSecurityException {
      HmacParams params = config.parameters;
      this.primitive = new PaintHolder("HMAC" + params.hashType, new SecretKeySpec(((KeyBytes)config.keyData.value).toByteArray(), "HMAC"));
      this.tagSize = params.tagSize;
      this.prefix = config.outputPrefix.toByteArray();
      HmacVariant legacy = HmacVariant.LEGACY;
      if(params.variant.equals(legacy)) {
         this.suffix = Arrays.copyOf(ZERO_BYTE, 1);
      } else {
         this.suffix = new byte[0];
      }
   }

   public final byte[] computeTag(byte[] data) throws GeneralSecurityException {
      int suffixLength = this.suffix.length;
      MacPrimitive primitive = this.primitive;
      byte[] prefix = this.prefix;
      byte[] tag;
      // With a suffix, the data and suffix are joined into a new array first, so the caller's
      // array is not changed.
      if(suffixLength > 0) {
         tag = primitive.compute(this.tagSize, ByteUtils.concat(data, this.suffix));
      } else {
         tag = primitive.compute(this.tagSize, data);
      }

      // With a 5-byte prefix and a T-byte result from compute, the returned tag has 5+T bytes,
      // with the prefix first.
      return ByteUtils.concat(prefix, tag);
   }
}
