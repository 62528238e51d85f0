/*
 * Buffered output over a DataSink, where every write lands in an internal DataBuffer first. After
 * each write, emitCompleteSegments forwards only whole segments to the sink and keeps a partial
 * tail buffered. flush pushes all buffered bytes and then flushes the sink. close writes the
 * remainder, closes the sink and marks the stream closed. After close, every write, flush and emit
 * throws IllegalStateException.
 */
package app.core;

import java.nio.ByteBuffer;
import kotlin.jvm.internal.Intrinsics;

public final class RealBufferedOutput implements BufferedOutput {
   /**
    * Set only by close; once true, all write paths throw and a second close does nothing.
    */
   public boolean closed;
   public final DataSink sink;
   public final DataBuffer buffer;

   public RealBufferedOutput(DataSink sink) {
      Intrinsics.checkNotNullParameter(sink, "sink");
      this.sink = sink;
      this.buffer = new DataBuffer();
   }

   @Override
   public BufferedOutput writeBytes(int count, byte[] source) {
      Intrinsics.checkNotNullParameter(source, "source");
      if(!this.closed) {
         this.buffer.writeBytes(count, source);
         this.emitCompleteSegments();
         return this;
      } else {
         throw new IllegalStateException("closed");
      }
   }

   @Override
   public BufferedOutput write(ByteSequence byteString) {
      Intrinsics.checkNotNullParameter(byteString, "byteString");
      if(!this.closed) {
         this.buffer.write(byteString);
         this.emitCompleteSegments();
         return this;
      } else {
         throw new IllegalStateException("closed");
      }
   }

   @Override
   public BufferedOutput writeUtf8(String string) {
      Intrinsics.checkNotNullParameter(string, "string");
      if(!this.closed) {
         this.buffer.writeUtf8(string);
         this.emitCompleteSegments();
         return this;
      } else {
         throw new IllegalStateException("closed");
      }
   }

   @Override
   public BufferedOutput writeLong(long value) {
      if(!this.closed) {
         this.buffer.writeLong(value);
         this.emitCompleteSegments();
         return this;
      } else {
         throw new IllegalStateException("closed");
      }
   }

   public BufferedOutput emitCompleteSegments() {
      if(!this.closed) {
         DataBuffer buffer = this.buffer;
         // If the buffer holds one full segment plus 100 bytes, only the full segment's bytes are
         // passed to the sink and the 100 stay buffered.
         long byteCount = buffer.completeSegmentByteSize();
         // A zero count skips the sink call, so small writes stay buffered until a segment fills
         // or flush or close runs.
         if(byteCount > 0L) {
            this.sink.write(buffer, byteCount);
         }
         return this;
      } else {
         throw new IllegalStateException("closed");
      }
   }

   public BufferedOutput writeByte(int value) {
      if(!this.closed) {
         this.buffer.writeByte(value);
         this.emitCompleteSegments();
         return this;
      } else {
         throw new IllegalStateException("closed");
      }
   }

   @Override
   public void close() {
      try {
         // The sink is captured before the closed check, although it is used only on first close.
         DataSink sink = this.sink;
         if(!this.closed) {
            Throwable failure;
            try {
               DataBuffer buffer = this.buffer;
               long size = buffer.size;
               if(size > 0L) {
                  // Buffered bytes go out before the sink closes; a failure here is kept and the
                  // sink is still closed.
                  sink.write(buffer, size);
               }
               failure = null;
            } catch (Throwable e) {
               failure = e;
            }

            try {
               sink.close();
            } catch (Throwable e) {
               // When the write and the close both fail, the write's exception is the one thrown.
               if(failure == null) {
                  failure = e;
               }
            }

            // Marked closed even when a step failed, so a retried close does not write or close
            // again.
            this.closed = true;
            if(failure != null) {
               throw failure;
            }
         }
      } catch (Throwable undeclared$) {
         // Rethrows the captured Throwable unchanged, including checked exceptions that close does
         // not declare.
         throw rethrow$(undeclared$);
      }
   }

   @Override
   public DataBuffer getBuffer() {
      return this.buffer;
   }

   @Override
   public TimeoutPolicy timeout() {
      // Timeout settings come straight from the underlying sink.
      return this.sink.timeout();
   }

   @Override
   public BufferedOutput write(byte[] source) {
      Intrinsics.checkNotNullParameter(source, "source");
      if(!this.closed) {
         this.buffer.write(source);
         this.emitCompleteSegments();
         return this;
      } else {
         throw new IllegalStateException("closed");
      }
   }

   @Override
   public void flush() {
      if(!this.closed) {
         DataBuffer buffer = this.buffer;
         long size = buffer.size;
         // Unlike emitCompleteSegments, this sends the partial tail too, so the buffer is drained.
         if(size > 0L) {
            this.sink.write(buffer, size);
         }

         // The sink is flushed even when nothing was buffered.
         this.sink.flush();
         return;
      } else {
         throw new IllegalStateException("closed");
      }
   }

   public BufferedOutput writeInt(int value) {
      if(!this.closed) {
         this.buffer.writeInt(value);
         this.emitCompleteSegments();
         return this;
      } else {
         throw new IllegalStateException("closed");
      }
   }

   @Override
   public void write(DataBuffer source, long byteCount) {
      Intrinsics.checkNotNullParameter(source, "source");
      if(!this.closed) {
         this.buffer.write(source, byteCount);
         this.emitCompleteSegments();
      } else {
         throw new IllegalStateException("closed");
      }
   }

   @Override
   public boolean isOpen() {
      // Reports open until close has run, even if that close threw.
      return this.closed ^ true;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("buffer(");
      // Prints the wrapped sink, not the buffered contents.
      builder.append(this.sink);
      builder.append(")");
      return builder.toString();
   }

   @Override
   public int write(ByteBuffer source) {
      Intrinsics.checkNotNullParameter(source, "source");
      if(!this.closed) {
         // Returns the byte count the buffer took from the ByteBuffer, before any emit.
         int written = this.buffer.write(source);
         this.emitCompleteSegments();
         return written;
      } else {
         throw new IllegalStateException("closed");
      }
   }

   /**
    * The generic cast lets any Throwable escape a method that declares none; the RuntimeException
    * return type only lets call sites write throw rethrow$(e).
    */
   private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
