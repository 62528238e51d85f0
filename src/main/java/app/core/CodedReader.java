/*
 * Decodes protocol-buffer wire format from one in-memory byte array, with every read advancing
 * bufferPos toward bufferLimit. Tags come from readTag, field values from the typed read methods,
 * and unknown fields are passed over by skipField, all sharing the same position and limit.
 * pushLimit narrows bufferLimit to a nested message's length by hiding the rest in
 * bufferSizeAfterLimit, and popLimit restores it, so the two must be paired in last-in, first-out
 * order using the value pushLimit returned. Varints decode through an unrolled fast path when ten
 * bytes are available and a byte-by-byte loop otherwise.
 */
package app.core;

import kotlin.coroutines.Continuation;
import java.io.IOException;
import java.util.Arrays;

public final class CodedReader extends CodedInputBase {

  /**
   * Whole input; bufferPos and bufferLimit are absolute indices into it, not offsets from
   * initialOffset.
   */
  public final byte[] buffer;
  /**
   * Bytes between the pushed limit and the true end of input, subtracted from bufferLimit while a
   * limit is active and added back by recomputeBufferSizeAfterLimit.
   */
  public int bufferSizeAfterLimit;
  /**
   * Exclusive end index for reads; equals the true end, or initialOffset plus currentLimit when a
   * nearer limit is pushed.
   */
  public int bufferLimit;
  /**
   * Absolute index of the next byte to read.
   */
  public int bufferPos;
  public final int initialOffset;
  /**
   * Tag returned by the latest readTag, or 0 after reaching the end; checkLastTagWas compares
   * against it.
   */
  public int lastTag;
  /**
   * Limit as a byte count from initialOffset, the same base as getTotalBytesRead;
   * Integer.MAX_VALUE means no limit has been pushed.
   */
  public int currentLimit = Integer.MAX_VALUE;

  /**
   * Returns 0 at the end of input or at a pushed limit, which lets callers stop a field loop.
   * Otherwise the tag's low three bits are the wire type and the rest the field number; for
   * example, 0x12 is field 2 with wire type 2.
   */
  @Override
  public int readTag() {
    try {
      if (isAtEnd()) {
        lastTag = 0;
        return 0;
      }

      lastTag = readRawVarint32();
      if (lastTag >>> 3 == 0) {
        // If we actually read zero (or any tag number corresponding to field
        // number zero), that's not a valid tag.
        throw new ParseException("Protocol message contained an invalid tag (zero).");
      }
      return lastTag;
    } catch (ParseException ex) {
      // ParseException leaves through rethrow, so readTag needs no throws clause.
      throw rethrow(ex);
    }
  }

  @Override
  public void checkLastTagWas(final int value) throws ParseException {
    // Used after a group is skipped to confirm that the tag read last closes the same field.
    if (lastTag != value) {
      throw new ParseException("Protocol message end-group tag did not match expected tag.");
    }
  }

  @Override
  public boolean skipField(final int tag) throws IOException {
    // The low three bits of the tag select the wire type; false is returned only for an end-group
    // tag, so a caller skipping a group's fields can tell where the group stops.
    switch (tag & 7) {
      case 0: {
        // Varint: skip at most ten bytes up to the one without a continuation bit.
        int count = 0;
        final byte[] buffer = this.buffer;
        // With ten or more bytes left no bounds checks are needed; a byte that is non-negative as
        // a Java byte has its continuation bit clear and ends the varint.
        if (bufferLimit - bufferPos >= 10) {
          for (; count < 10; count++) {
            if (buffer[bufferPos++] >= 0) {
              return true;
            }
          }
          // Ten bytes that all carry continuation bits exceed the longest 64-bit varint.
          throw ParseException.malformedVarint();
        }
        // Near the end each byte is bounds-checked, so running out reports a truncated message
        // rather than a malformed varint.
        while (true) {
          if (count >= 10) {
            throw ParseException.malformedVarint();
          }
          final int pos = bufferPos;
          if (pos == bufferLimit) {
            throw ParseException.truncatedMessage();
          }
          bufferPos = pos + 1;
          if (buffer[pos] >= 0) {
            break;
          }
          count++;
        }
        return true;
      }
      case 1:
        // 64-bit fixed
        skipRawBytes(8);
        return true;
      case 5:
        // 32-bit fixed
        skipRawBytes(4);
        return true;
      case 2:
        // Length-delimited
        skipRawBytes(readRawVarint32());
        return true;
      case 3:
        // Start group: skip its content and expect the matching end-group tag.
        skipMessage();
        // The end-group tag keeps the field number and sets wire type 4; for field 3 the start tag
        // is 27 and the expected end tag 28.
        checkLastTagWas(tag >>> 3 << 3 | 4);
        return true;
      case 4:
        // End group
        return false;
      default:
        throw ParseException.invalidWireType();
    }
  }

  @Override
  public double readDouble() {
    // The eight little-endian bytes are reinterpreted as an IEEE 754 double.
    return Double.longBitsToDouble(readRawFixed64());
  }

  @Override
  public float readFloat() {
    return Float.intBitsToFloat(readRawFixed32());
  }

  @Override
  public long readUInt64() {
    // Unsigned and signed 64-bit values share the varint encoding, so the same bits come back as a
    // Java long.
    return readRawVarint64();
  }

  @Override
  public long readInt64() {
    return readRawVarint64();
  }

  @Override
  public int readInt32() {
    // A negative int32 is written as a ten-byte varint; readRawVarint32 consumes all of it and
    // keeps the low 32 bits.
    return readRawVarint32();
  }

  @Override
  public long readFixed64() {
    return readRawFixed64();
  }

  @Override
  public int readFixed32() {
    return readRawFixed32();
  }

  @Override
  public boolean readBool() {
    // Any non-zero varint is true; reading it as 64 bits consumes encodings of any length up to
    // ten bytes.
    return readRawVarint64() != 0L;
  }

  @Override
  public String readString() {
    try {
      final int size = readRawVarint32();
      // The string is decoded straight from the buffer only when the whole length lies before
      // bufferLimit; a size of 5 with 3 bytes left falls through to the truncation error.
      if (size > 0 && size <= bufferLimit - bufferPos) {
        final String result = new String(buffer, bufferPos, size, ProtoConstants.UTF_8);
        bufferPos += size;
        return result;
      }
      if (size == 0) {
        return "";
      }
      // A length that decodes to a negative int is reported as a negative size rather than as
      // truncation.
      if (size < 0) {
        throw ParseException.negativeSize();
      }
      throw ParseException.truncatedMessage();
    } catch (ParseException ex) {
      throw rethrow(ex);
    }
  }

  @Override
  public String readStringRequireUtf8() {
    try {
      final int size = readRawVarint32();
      if (size > 0 && size <= bufferLimit - bufferPos) {
        // Unlike readString, the bytes are decoded by Utf8Validator rather than the String
        // constructor; the size checks around it match.
        final String result = Utf8Validator.INSTANCE.decode(buffer, bufferPos, size);
        bufferPos += size;
        return result;
      }
      if (size == 0) {
        return "";
      }
      if (size <= 0) {
        throw ParseException.negativeSize();
      }
      throw ParseException.truncatedMessage();
    } catch (ParseException ex) {
      throw rethrow(ex);
    }
  }

  @Override
  public ByteSequence readBytes() throws ParseException {
    final int size = readRawVarint32();
    final byte[] buffer = this.buffer;
    if (size > 0 && size <= bufferLimit - bufferPos) {
      // Fast path:  We already have the bytes in a contiguous buffer, so
      //   just copy directly from it.
      final ByteSequence result = ByteSequence.copyFrom(buffer, bufferPos, size);
      bufferPos += size;
      return result;
    }
    // A zero length returns the shared EMPTY sequence and leaves the position unchanged.
    if (size == 0) {
      return ByteSequence.EMPTY;
    }
    // Slow path:  Build a byte array first then wrap it.
    final byte[] result;
    if (size > 0 && size <= bufferLimit - bufferPos) {
      final int pos = bufferPos;
      result = Arrays.copyOfRange(buffer, pos, bufferPos = size + pos);
    } else {
      if (size > 0) {
        throw ParseException.truncatedMessage();
      }
      if (size != 0) {
        throw ParseException.negativeSize();
      }
      result = ProtoConstants.EMPTY_BYTE_ARRAY;
    }
    final ByteSequence empty = ByteSequence.EMPTY;
    return new ByteSequence(result);
  }

  @Override
  public int readUInt32() {
    return readRawVarint32();
  }

  @Override
  public int readEnum() {
    return readRawVarint32();
  }

  @Override
  public int readSFixed32() {
    return readRawFixed32();
  }

  @Override
  public long readSFixed64() {
    return readRawFixed64();
  }

  @Override
  public int readSInt32() {
    // ZigZag maps 0, 1, 2, 3 to 0, -1, 1, -2; for 3, -(3 & 1) is all ones and 3 >>> 1 is 1, and
    // their xor is -2.
    final int value = readRawVarint32();
    // ZigZag decoding
    return -(value & 1) ^ value >>> 1;
  }

  @Override
  public long readSInt64() {
    // Same mapping on 64 bits; the unsigned shift keeps the encoded top bit from spreading into
    // the result.
    final long value = readRawVarint64();
    // ZigZag decoding
    return -(value & 1L) ^ value >>> 1;
  }

    /** Read a raw Varint from the stream.  If larger than 32 bits, discard the upper bits. */
    public int readRawVarint32() {
        // See implementation notes for readRawVarint64
        fastpath:
        {
            // Bytes are xored in with their sign extension left in place; each stage's sign
            // alternates, so a sign test shows whether the byte just added ended the varint, and
            // one xor with the matching mask then clears the leftover ones. For 0xAC 0x02, x
            // starts as 0xFFFFFFAC, the second byte makes it 0xFFFFFEAC (negative, so done), and
            // xor with ~0 << 7 leaves 300.
            int pos = bufferPos;

            // An empty remaining range goes to the slow path, which reports truncation.
            if (bufferLimit == pos) {
                break fastpath;
            }

            final byte[] buffer = this.buffer;
            int x;
            // A single-byte varint returns at once; otherwise fewer than nine bytes after this one
            // means the unrolled reads could pass bufferLimit, so the slow path takes over.
            if ((x = buffer[pos++]) >= 0) {
                bufferPos = pos;
                return x;
            } else if (bufferLimit - pos < 9) {
                break fastpath;
            } else if ((x ^= (buffer[pos++] << 7)) < 0) {
                x ^= (~0 << 7);
            } else if ((x ^= (buffer[pos++] << 14)) >= 0) {
                x ^= (~0 << 7) ^ (~0 << 14);
            } else if ((x ^= (buffer[pos++] << 21)) < 0) {
                x ^= (~0 << 7) ^ (~0 << 14) ^ (~0 << 21);
            } else {
                // By the fifth byte all 32 result bits are filled; higher bits are dropped, but up
                // to five more continuation bytes are still consumed so the position lands after
                // the whole varint.
                int y = buffer[pos++];
                x ^= y << 28;
                x ^= (~0 << 7) ^ (~0 << 14) ^ (~0 << 21) ^ (~0 << 28);
                if (y < 0
                    && buffer[pos++] < 0
                    && buffer[pos++] < 0
                    && buffer[pos++] < 0
                    && buffer[pos++] < 0
                    && buffer[pos++] < 0) {
                    break fastpath;  // Will throw malformedVarint()
                }
            }
            bufferPos = pos;
            return x;
        }
        // The slow path returns 64 bits; the cast keeps only the low 32.
        return (int) readRawVarint64SlowPath();
    }

    /**
     * Same scheme as readRawVarint32, carried to ten bytes for a full 64-bit result.
     */
    public long readRawVarint64() {
        // Implementation notes:
        //
        // Sign extension of (signed) Java bytes is usually a nuisance, but
        // we exploit it here to more easily obtain the sign of bytes read.
        // Instead of cleaning up the sign extension bits by masking eagerly,
        // we delay until we find the final (positive) byte, when we clear all
        // accumulated bits with one xor.
        fastpath:
        {
            int pos = bufferPos;

            if (bufferLimit == pos) {
                break fastpath;
            }

            final byte[] buffer = this.buffer;
            long x;
            int y;
            if ((y = buffer[pos++]) >= 0) {
                bufferPos = pos;
                return y;
            } else if (bufferLimit - pos < 9) {
                break fastpath;
            } else if ((y ^= (buffer[pos++] << 7)) < 0) {
                x = y ^ (~0 << 7);
            } else if ((y ^= (buffer[pos++] << 14)) >= 0) {
                x = y ^ ((~0 << 7) ^ (~0 << 14));
            } else if ((y ^= (buffer[pos++] << 21)) < 0) {
                x = y ^ ((~0 << 7) ^ (~0 << 14) ^ (~0 << 21));
            } else if ((x = y ^ ((long) buffer[pos++] << 28)) >= 0L) {
                x ^= (~0L << 7) ^ (~0L << 14) ^ (~0L << 21) ^ (~0L << 28);
            } else if ((x ^= ((long) buffer[pos++] << 35)) < 0L) {
                x ^= (~0L << 7) ^ (~0L << 14) ^ (~0L << 21) ^ (~0L << 28) ^ (~0L << 35);
            } else if ((x ^= ((long) buffer[pos++] << 42)) >= 0L) {
                x ^=
                        (~0L << 7)
                            ^ (~0L << 14)
                            ^ (~0L << 21)
                            ^ (~0L << 28)
                            ^ (~0L << 35)
                            ^ (~0L << 42);
            } else if ((x ^= ((long) buffer[pos++] << 49)) < 0L) {
                x ^=
                        (~0L << 7)
                            ^ (~0L << 14)
                            ^ (~0L << 21)
                            ^ (~0L << 28)
                            ^ (~0L << 35)
                            ^ (~0L << 42)
                            ^ (~0L << 49);
            } else {
                x ^= ((long) buffer[pos++] << 56);
                x ^=
                        (~0L << 7)
                            ^ (~0L << 14)
                            ^ (~0L << 21)
                            ^ (~0L << 28)
                            ^ (~0L << 35)
                            ^ (~0L << 42)
                            ^ (~0L << 49)
                            ^ (~0L << 56);
                // A negative result here means the ninth byte carried a continuation bit, so a
                // tenth byte is read; if that byte also has its high bit set, the varint is longer
                // than ten bytes.
                if (x < 0L) {
                    if (buffer[pos++] < 0L) {
                        break fastpath; // Will throw malformedVarint()
                    }
                }
            }
            bufferPos = pos;
            return x;
        }
        return readRawVarint64SlowPath();
    }

  /**
   * Reads up to ten bytes, OR-ing each byte's low seven bits in at shifts 0, 7, ..., 63; for 0x96
   * 0x01 the result is 0x16 | 1 << 7 = 150. Running out of bytes reports truncation, and ten bytes
   * that all carry continuation bits report a malformed varint.
   */
  public long readRawVarint64SlowPath() {
    try {
      long result = 0L;
      for (int shift = 0; shift < 64; shift += 7) {
        final int pos = bufferPos;
        if (pos == bufferLimit) {
          throw ParseException.truncatedMessage();
        }
        bufferPos = pos + 1;
        final byte b = buffer[pos];
        result |= (long) (b & 0x7F) << shift;
        if ((b & 0x80) == 0) {
          return result;
        }
      }
      throw ParseException.malformedVarint();
    } catch (ParseException ex) {
      throw rethrow(ex);
    }
  }

  /**
   * Reads four bytes little-endian, least significant first; masking with 0xff stops a byte such
   * as 0x80 from sign-extending into higher bits. Bytes 01 00 00 80 give 0x80000001.
   */
  public int readRawFixed32() {
    try {
      if (bufferLimit - bufferPos < 4) {
        throw ParseException.truncatedMessage();
      }
      int pos = bufferPos;
      bufferPos += 4;
      final byte[] buffer = this.buffer;
      return (((buffer[pos] & 0xff))
              | ((buffer[pos + 1] & 0xff) << 8)
              | ((buffer[pos + 2] & 0xff) << 16)
              | ((buffer[pos + 3] & 0xff) << 24));
    } catch (ParseException ex) {
      throw rethrow(ex);
    }
  }

  /**
   * Same little-endian assembly over eight bytes, widened to long before shifting so shifts of 32
   * and up keep their bits.
   */
  public long readRawFixed64() {
    try {
      if (bufferLimit - bufferPos < 8) {
        throw ParseException.truncatedMessage();
      }
      int pos = bufferPos;
      bufferPos += 8;
      final byte[] buffer = this.buffer;
      return (((buffer[pos] & 0xffL))
              | ((buffer[pos + 1] & 0xffL) << 8)
              | ((buffer[pos + 2] & 0xffL) << 16)
              | ((buffer[pos + 3] & 0xffL) << 24)
              | ((buffer[pos + 4] & 0xffL) << 32)
              | ((buffer[pos + 5] & 0xffL) << 40)
              | ((buffer[pos + 6] & 0xffL) << 48)
              | ((buffer[pos + 7] & 0xffL) << 56));
    } catch (ParseException ex) {
      throw rethrow(ex);
    }
  }

  @Override
  public int getTotalBytesRead() {
    // Counted from initialOffset, the same base as currentLimit, so pushLimit can compare the two
    // directly.
    return bufferPos - initialOffset;
  }

  @Override
  public boolean isAtEnd() {
    // A pushed limit shortens bufferLimit, so this is also true at the end of a nested message.
    return bufferPos == bufferLimit;
  }

  @Override
  public int pushLimit(int byteLimit) throws ParseException {
    if (byteLimit < 0) {
      throw ParseException.negativeSize();
    }
    // The relative length becomes a count from initialOffset: after 10 bytes read, pushLimit(5)
    // sets currentLimit to 15. A sum that overflows int turns negative and is caught by the next
    // check.
    byteLimit += getTotalBytesRead();
    if (byteLimit < 0) {
      throw new ParseException("Failed to parse the message.");
    }
    final int oldLimit = currentLimit;
    // A nested limit may not reach past the enclosing one.
    if (byteLimit > oldLimit) {
      throw ParseException.truncatedMessage();
    }
    currentLimit = byteLimit;

    recomputeBufferSizeAfterLimit();
    // The caller passes this value back to popLimit to restore the enclosing limit.
    return oldLimit;
  }

  @Override
  public void popLimit(final int oldLimit) {
    currentLimit = oldLimit;
    recomputeBufferSizeAfterLimit();
  }

  public void recomputeBufferSizeAfterLimit() {
    // Restores the true end first, then hides whatever lies past currentLimit again. With offset
    // 0, 100 bytes and currentLimit 15, 85 bytes are hidden and bufferLimit becomes 15; popping
    // back to Integer.MAX_VALUE adds the 85 back and hides nothing.
    bufferLimit += bufferSizeAfterLimit;
    final int bufferEnd = bufferLimit - initialOffset;
    if (bufferEnd > currentLimit) {
      // Limit is in current buffer.
      bufferSizeAfterLimit = bufferEnd - currentLimit;
      bufferLimit -= bufferSizeAfterLimit;
    } else {
      bufferSizeAfterLimit = 0;
    }
  }

  public void skipRawBytes(final int size) throws ParseException {
    // The whole input is already in memory, so a skip only moves within the current range and
    // never loads more.
    if (size >= 0 && size <= (bufferLimit - bufferPos)) {
      // We have all the bytes we need already.
      bufferPos += size;
      return;
    }
    if (size < 0) {
      throw ParseException.negativeSize();
    }
    throw ParseException.truncatedMessage();
  }

  /**
   * The generic cast makes the compiler treat the throw as unchecked, so ParseException can leave
   * methods without a throws clause; the RuntimeException return type only lets callers write
   * throw rethrow(ex) so the branch visibly ends.
   */
  private static <T extends Throwable> RuntimeException rethrow(ParseException ex) throws T {
    throw (T) ex;
  }

  /**
   * Positions are absolute indices into buffer; offset becomes the base for getTotalBytesRead and
   * currentLimit, and no limit is pushed at first.
   */
  public CodedReader(byte[] buffer, int offset, int length, boolean mayBorrowBytesForStrings) {
    this.buffer = buffer;
    bufferLimit = offset + length;
    bufferPos = offset;
    initialOffset = offset;
  }
}
