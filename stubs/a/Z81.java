package a;

import java.util.Arrays;

/** Stand-in: Play services' certificate (its encoded bytes) under its shrunk name; equal by bytes. */
public abstract class Z81 {
    public final byte[] a;

    protected Z81(byte[] bytes) {
        this.a = bytes;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Z81 && Arrays.equals(((Z81) other).a, this.a);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(this.a);
    }
}
