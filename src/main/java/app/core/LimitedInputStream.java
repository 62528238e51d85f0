/*
 * Wraps a stream and stops handing out bytes once a budget, starting at 1,048,577, is used up;
 * after that, reads return -1 as if at end of stream. Each read and skip lowers the budget by what
 * the inner stream actually delivered, and mark and reset save and restore the budget together
 * with the inner stream's position.
 */
package app.core;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class LimitedInputStream extends FilterInputStream {
    /**
     * Stays -1 until mark is called, and reset refuses to run while it is -1.
     */
    public long markedLimit = -1;
    public long remaining = 1048577;

    public LimitedInputStream(InputStream inputStream) {
        super(inputStream);
    }

    @Override
    public final int available() throws IOException {
        return (int) Math.min(this.in.available(), this.remaining);
    }

    @Override
    public final synchronized void mark(int readLimit) {
        this.in.mark(readLimit);
        this.markedLimit = this.remaining;
    }

    @Override
    public final int read() throws IOException {
        if (this.remaining == 0) {
            return -1;
        }
        int value = this.in.read();
        if (value != -1) {
            this.remaining--;
        }
        return value;
    }

    @Override
    public final synchronized void reset() throws IOException {
        if (!this.in.markSupported()) {
            throw new IOException("Mark not supported");
        }
        if (this.markedLimit == -1) {
            throw new IOException("Mark not set");
        }
        this.in.reset();
        this.remaining = this.markedLimit;
    }

    @Override
    public final long skip(long n) throws IOException {
        long limit = this.remaining;
        long toSkip = Math.min(n, limit);
        long skipped = this.in.skip(toSkip);
        // Subtracts the bytes actually skipped, which may be fewer than were asked for.
        this.remaining = limit - skipped;
        return skipped;
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        long limit = this.remaining;
        if (limit == 0) {
            return -1;
        }
        // Example: with 10 bytes left and a length of 4096, only 10 bytes are requested from the
        // inner stream.
        int toRead = (int) Math.min(length, limit);
        int count = this.in.read(buffer, offset, toRead);
        if (count != -1) {
            this.remaining -= count;
        }
        return count;
    }
}
